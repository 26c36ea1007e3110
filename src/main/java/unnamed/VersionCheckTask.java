/*
 * Sends the app version, with the channel name from DeviceUtils, to CloudApi on a worker thread.
 * request builds an object holding Version and Channel inside a one-element array. It posts that
 * array with MyApplication's app context and the request type passed to execute, then returns the
 * reply's first object or null to onPostExecute.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.mideza.lock.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the version and channel; execute receives the request type as its first element.
 */
public final class VersionCheckTask extends AsyncTask {

    private int requestType;

    private JSONObject params;

    private String tag = "";

    private String version;
    private Context context;

    /**
     * The version string is kept for request. A null version leaves the Version key out, since
     * JSONObject.put with a null value removes the mapping.
     */
    public VersionCheckTask(Context context, String version) {

        this.context = context;
        this.version = version;
    }

    private JSONObject request(Integer... params) {
        JSONObject object = null;
        requestType = params[0];


        JSONArray array = null;
        if (tag != null) {
            try {
                JSONArray list = new JSONArray();
                JSONObject param = new JSONObject();
                param.put("Version", version);
                // The channel is read when the request runs, on the worker thread, not at
                // construction.
                param.put("Channel", DeviceUtils.getChannelName());
                list.put(param);

                array = CloudApi.getInstance().post(MyApplication.getAppContext(), requestType, list);
                Logger.logInfoText("yhh", "fff1" + array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            array = CloudApi.getInstance().post(MyApplication.getAppContext(), requestType, this.params);
            Logger.logInfoText("yhh", "fff2" + array);
        }

        // A null or empty reply, or a first element that is not an object, returns null.
        if (array != null && array.length() > 0) {
            try {
                object = array.getJSONObject(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return object;
    }

    /**
     * execute receives the request type first.
     */
    @Override
    protected Object doInBackground(Object[] params) {

        return request((Integer) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {

        super.onPostExecute(result);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }



}
