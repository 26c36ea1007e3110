/*
 * Sends an image id to CloudApi on a worker thread and reports the outcome through an
 * ImageCheckCallback. request wraps the imageId in a one-element array, posts it with the request
 * type passed to execute, and returns the reply's first object or null. onPostExecute then chooses
 * onResult or onFailed from that object's status field.
 */
package unnamed;

import android.os.AsyncTask;

import com.mideza.lock.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageCheckTask extends AsyncTask {

    /**
     * Sent as the imageId field of the request body.
     */
    private long imageId;

    private ImageCheckCallback callback;

    private int requestType;

    private JSONObject params;

    private String tag = "";

    public ImageCheckTask(long imageId, ImageCheckCallback callback) {
        this.imageId = imageId;
        this.callback = callback;
    }

    private JSONObject request(Integer... params) {
        JSONObject object = null;
        requestType = params[0];
        JSONArray array = null;
        if (tag != null) {
            try {
                JSONArray list = new JSONArray();
                JSONObject param = new JSONObject();
                param.put("imageId", imageId);
                list.put(param);

                // CloudApi.post runs on the worker thread. The reply array is logged before its
                // first element is taken.
                array = CloudApi.getInstance().post(MyApplication.getAppContext(), requestType, list);
                Logger.logInfoText("yhh", "fff1" + array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            array = CloudApi.getInstance().post(MyApplication.getAppContext(), requestType, this.params);
            Logger.logInfoText("yhh", "fff2" + array);
        }

        // A null or empty reply, or a first element that is not an object, returns null, which
        // onPostExecute turns into onFailed.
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

    /**
     * onResult fires only for status 0, which includes a missing status because optInt returns 0.
     * Null results and other statuses call onFailed.
     */
    @Override
    protected void onPostExecute(Object result) {
        JSONObject object = (JSONObject) result;
        super.onPostExecute(object);
        if (object == null) {
            callback.onFailed();
        } else {
            try {
                // A reply object with status 2 reaches the else branch and calls onFailed. One
                // with status 0 calls onResult with the whole object.
                int status = object.optInt("status");
                if (status == 0) {
                    callback.onResult(object);
                } else {
                    callback.onFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
