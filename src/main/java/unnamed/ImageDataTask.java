/*
 * Posts a single object holding the category code, with the begin rank under "time", using the
 * request type passed to execute. The reply goes to the callback on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.mideza.lock.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Fetches one page of a category's wallpapers (request 7): the category code and the begin rank (last imageId, 0 first). */
public final class ImageDataTask extends AsyncTask<Integer, Void, JSONArray> {
    private final int categoryId;
    private final long beginRank;
    private final ImageDataCallback callback;

    public ImageDataTask(int categoryId, long beginRank, ImageDataCallback callback) {
        this.categoryId = categoryId;
        this.beginRank = beginRank;
        this.callback = callback;
    }

    @Override
    protected JSONArray doInBackground(Integer... params) {
        try {
            JSONObject param = new JSONObject();
            param.put("code", categoryId);
            param.put("time", beginRank);
            return CloudApi.getInstance().post(MyApplication.getAppContext(), params[0], param);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        // Only a null reply is a failure; an empty array goes to onSuccess, so the callback must
        // handle zero items.
        if (result == null) {
            callback.onFailure();
        } else {
            callback.onSuccess(result);
        }
    }
}
