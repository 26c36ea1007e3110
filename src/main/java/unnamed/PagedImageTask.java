package unnamed;

import android.os.AsyncTask;

import com.mideza.lock.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Fetches one page of wallpapers (request 5): list type, page index and the last imageId (0 first). */
public final class PagedImageTask extends AsyncTask<Integer, Void, JSONArray> {
    private final WallpaperInfo request;
    private final PagedImageCallback callback;

    public PagedImageTask(WallpaperInfo request, PagedImageCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected JSONArray doInBackground(Integer... params) {
        try {
            JSONObject param = new JSONObject();
            param.put("type", request.type);
            param.put("index", request.index);
            param.put("time", request.imageId);
            return CloudApi.getInstance().post(MyApplication.getAppContext(), params[0], param);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        if (result == null) {
            callback.onFailure();
        } else {
            callback.onSuccess(result);
        }
    }
}
