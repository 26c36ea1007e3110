/*
 * Submits a sentence to CloudApi on a worker thread, sent as matchedSentence along with the saved
 * login token when present, and reports the outcome to a SentenceCallback. request posts the
 * one-object array with the request type passed to execute and returns the reply's first object or
 * null. onPostExecute calls onSuccess, which carries no data, only when status is 0 or absent. A
 * null object, any other status, or an exception in that path calls onFailed.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mideza.lock.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SentenceTask extends AsyncTask {

    private String token = null;

    private String sentence;

    private SentenceCallback callback;

    private int requestType;

    private JSONObject params;

    private String tag = "";

    public SentenceTask(String sentence, SentenceCallback callback) {
        this.sentence = sentence;
        this.callback = callback;
        // The token is read once here, so tokens saved later are not seen by this task.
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
                param.put("matchedSentence", sentence);
                // An empty or null token is omitted from the body.
                if (!TextUtils.isEmpty(token)) {
                    param.put("token", token);
                }
                list.put(param);

                array = CloudApi.getInstance().post(MyApplication.getAppContext(), requestType, list);
                Logger.logInfoText("yhh", "fff1" + array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            array = CloudApi.getInstance().post(MyApplication.getAppContext(), requestType, this.params);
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
                int status = object.optInt("status");
                if (status == 0) {

                    callback.onSuccess();
                } else {
                    callback.onFailed();
                }
            } catch (Exception e) {
                // Any exception here, including one thrown from onSuccess, leads to onFailed.
                e.printStackTrace();
                callback.onFailed();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
