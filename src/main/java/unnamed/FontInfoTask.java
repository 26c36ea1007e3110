/*
 * Runs the request in the background and reports back on the UI thread. doInBackground wraps the
 * font id in a one-element array and posts it with the request type given to execute.
 * onPostExecute then turns the reply into onSuccess or onFailure.
 */
package unnamed;

import android.os.AsyncTask;

import com.mideza.lock.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for one font's file URL by its id; execute receives the request type first.
 */
public final class FontInfoTask extends AsyncTask {

    private FontInfoCallback callback;

    private long fontId;

    public FontInfoTask(FontInfoCallback callback, long fontId) {
        this.callback = callback;
        this.fontId = fontId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        JSONArray list = new JSONArray();
        try {
            list.put(new JSONObject().put("fontId", fontId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // params[0] must be an Integer; any other type makes this cast throw.
        JSONArray array = CloudApi.getInstance().post(MyApplication.getAppContext(), (Integer) params[0], list);
        Logger.logInfoText("yhh", "fff1" + array);
        return array;
    }

    /**
     * A null or empty reply counts as failure.
     */
    @Override
    protected void onPostExecute(Object result) {
        JSONArray array = (JSONArray) result;
        super.onPostExecute(array);
        if (array != null && array.length() > 0) {
            callback.onSuccess(array);
        } else {
            callback.onFailure();
        }
    }
}
