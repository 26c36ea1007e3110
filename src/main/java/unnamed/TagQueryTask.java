/*
 * Runs one cloud post off the main thread and hands its first reply object back on the main
 * thread. doInBackground puts kind and key in a one-element JSON array, posts it under the request
 * type given to execute, and returns entry 0. It returns null on an empty or null reply or a
 * JSONException. onPostExecute then forwards only a non-null result to the callback.
 */
package unnamed;

import android.os.AsyncTask;

import com.mideza.lock.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wallpaper info query: kind 1 the daily wallpaper, kind 2 the wallpapers related to the key (a
 * tag); execute receives the request type (21) first. The callback gets the first reply object,
 * and is not called when there is none.
 */
public final class TagQueryTask extends AsyncTask {

    private final int kind;
    private final String key;
    private final TagCallback callback;

    public TagQueryTask(int kind, String key, TagCallback callback) {
        this.kind = kind;
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            JSONObject param = new JSONObject();
            param.put("kind", kind);
            // A null key is sent as an empty string, so the "key" field is always present in the
            // request.
            param.put("key", key == null ? "" : key);
            JSONArray array = CloudApi.getInstance().post(MyApplication.getAppContext(), (Integer) params[0], new JSONArray().put(param));
            if (array != null && array.length() > 0) {
                return array.getJSONObject(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result != null) {
            callback.onResult((JSONObject) result);
        }
    }
}
