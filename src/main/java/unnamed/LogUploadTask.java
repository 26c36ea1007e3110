package unnamed;

import android.os.AsyncTask;

import com.mideza.lock.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the stored crash log with the version and the device model; execute receives the request
 * type as its first element. The callback gets the first reply object, and nothing on failure.
 */
public final class LogUploadTask extends AsyncTask {

    private String log;

    private String version;

    private String model;

    private JsonResultCallback callback;

    public LogUploadTask(String log, String version, String model, JsonResultCallback callback) {
        this.log = log;
        this.version = version;
        this.model = model;
        this.callback = callback;
    }

    private JSONObject request(Integer... params) {
        JSONObject object = null;
        try {
            JSONObject param = new JSONObject();
            param.put("log", log);
            param.put("version", version);
            param.put("model", model);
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
        if (object != null) {
            callback.onResult(object);
        }
    }
}
