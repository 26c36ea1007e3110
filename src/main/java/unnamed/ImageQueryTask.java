/*
 * Queries the server about one image id on a worker thread and reports the reply through an
 * ImageQueryCallback. The constructor reads the saved login token from app prefs. request sends
 * imageId, plus that token when it is non-empty, posting with the caller's context and the request
 * type passed to execute. It returns the reply's first object or null. onPostExecute calls
 * onSuccess for status 0 and onFailed for a null object or any other status.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageQueryTask extends AsyncTask {

    private long imageId;

    private ImageQueryCallback callback;

    private int requestType;

    private JSONObject params;

    private String tag = "";

    private Context context;

    private String token = null;

    public ImageQueryTask(Context context, long imageId, ImageQueryCallback callback) {
        this.context = context;
        this.imageId = imageId;
        this.callback = callback;
        // The token is read once at construction, so a token saved after the task is built is not
        // sent.
        this.token = PrefsProvider.getAppPrefs().getQqLoginToken();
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
                // An empty or null token is left out of the body rather than sent as an empty
                // value.
                if (!TextUtils.isEmpty(token)) {
                    param.put("token", token);
                }
                list.put(param);

                array = CloudApi.getInstance().post(context, requestType, list);
                Logger.logInfoText("yhh", "fff1" + array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            array = CloudApi.getInstance().post(context, requestType, this.params);
            Logger.logInfoText("yhh", "fff2" + array);
        }

        // A null or empty reply, or a first element that is not an object, returns null and so
        // leads to onFailed.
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

        JSONObject object = (JSONObject) result;
        super.onPostExecute(object);

        if (null == object) {
            callback.onFailed();
        } else {
            try {
                // optInt returns 0 when status is absent, so a reply with no status counts as
                // success. A reply with status 1 calls onFailed.
                int status = object.optInt("status");
                if (status == 0) {

                    callback.onSuccess(object);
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
