/*
 * Gathers the installed version name and the channel in the background and posts them as a
 * one-element array, with the request type given to execute. It keeps only the reply's first
 * object. onPostExecute then calls the listener on the UI thread with the result of its status
 * check.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.mideza.lock.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Heartbeat: posts the app version and channel; execute receives the request type (17) first.
 * A reply with status 0 is a success, anything else a failure.
 */
public final class HeartbeatTask extends AsyncTask {

    private final HeartbeatListener listener;

    public HeartbeatTask(HeartbeatListener listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Context context = MyApplication.getAppContext();
        try {
            JSONObject param = new JSONObject();
            param.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            param.put("channel", DeviceUtils.getChannelName());
            JSONArray array = CloudApi.getInstance().post(context, (Integer) params[0], new JSONArray().put(param));
            if (array != null && array.length() > 0) {
                return array.getJSONObject(0);
            }
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // optInt defaults to −1, so a reply without a status field counts as a failure.
        if (result != null && ((JSONObject) result).optInt("status", -1) == 0) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }
}
