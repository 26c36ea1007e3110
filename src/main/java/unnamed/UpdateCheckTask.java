/*
 * Checks for an update in the background. request() wraps the installed version in a one-element
 * JSON array, posts it under the request type given to execute, and keeps the first reply object,
 * or null on no reply or a JSONException. On the main thread, onPostExecute then calls exactly one
 * callback method, chosen by the reply's status.
 */
package unnamed;

import android.os.AsyncTask;

import com.mideza.lock.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the installed version; execute receives the request type as its first element. A reply
 * with status 0 carries an update, anything else (or no reply) means there is none.
 */
public final class UpdateCheckTask extends AsyncTask {

    private String version;

    private UpdateCallback callback;

    public UpdateCheckTask(String version, UpdateCallback callback) {
        this.version = version;
        this.callback = callback;
    }

    private JSONObject request(Integer... params) {
        JSONObject object = null;
        try {
            JSONObject param = new JSONObject();
            param.put("version", version);
            JSONArray array = CloudApi.getInstance().post(MyApplication.getAppContext(), params[0],
                    new JSONArray().put(param));
            Logger.logInfoText("yhh", "fff1" + array);
            if (array != null && array.length() > 0) {
                object = array.getJSONObject(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return request((Integer) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        JSONObject object = (JSONObject) result;
        super.onPostExecute(object);
        // A missing status defaults to 1, so a reply without it counts as no update. For example,
        // {"status":0} goes to onUpdateCheckResult, while {} and null go to onNoUpdate.
        if (object != null && object.optInt("status", 1) == 0) {
            callback.onUpdateCheckResult(object);
        } else {
            callback.onNoUpdate();
        }
    }
}
