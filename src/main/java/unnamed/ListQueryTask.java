package unnamed;

import android.os.AsyncTask;

import com.mideza.lock.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches a whole list (request 6: the categories) and hands on the reply array. */
public final class ListQueryTask extends AsyncTask<Integer, Void, JSONArray> {
    private final ListCallback callback;

    public ListQueryTask(ListCallback callback) {
        this.callback = callback;
    }

    @Override
    protected JSONArray doInBackground(Integer... params) {
        return CloudApi.getInstance().post(MyApplication.getAppContext(), params[0], new JSONObject());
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
