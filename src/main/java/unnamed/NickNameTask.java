/*
 * Sends a token and a nickname to CloudApi on a worker thread and reports the result through a
 * NickNameCallback. request posts both values in a one-element array with the request type passed
 * to execute, and returns the reply's first object or null. onPostExecute calls onSuccess, with no
 * data, for any non-null object and calls onFailed otherwise. The reply's status is not read.
 */
package unnamed;

import android.os.AsyncTask;

import com.mideza.lock.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NickNameTask extends AsyncTask {

    private String token;

    private String nickName;

    private NickNameCallback callback;

    private int requestType;

    private JSONObject params;

    private String tag = "";

    public NickNameTask(String token, String nickName, NickNameCallback callback) {
        this.token = token;
        this.nickName = nickName;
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
                // The token comes from the constructor argument rather than from app prefs.
                param.put("token", token);
                param.put("nickName", nickName);
                list.put(param);

                array = CloudApi.getInstance().post(MyApplication.getAppContext(), requestType, list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            array = CloudApi.getInstance().post(MyApplication.getAppContext(), requestType, this.params);
        }

        // A null or empty reply, or a first element that is not an object, leaves object null and
        // so calls onFailed.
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
            // Any returned object counts as success, even one carrying a non-zero status.
            callback.onSuccess();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
