/*
 * Posts a question string to CloudApi on a worker thread and hands the first object of the reply
 * to a FeedbackCallback on the UI thread. request wraps the question in a single-object array,
 * posts it with the request type given to execute, and returns element 0 or null. onPostExecute
 * calls the callback only for a non-null object. An empty, missing or unparsable reply therefore
 * produces no callback at all.
 */
package unnamed;

import android.os.AsyncTask;

import com.mideza.lock.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackTask extends AsyncTask {

    private FeedbackCallback callback;
    private String question;

    private int requestType;

    private JSONObject params;

    private String tag = "";

    public FeedbackTask(String question, FeedbackCallback callback) {
        this.question = question;
        this.callback = callback;
    }

    private JSONObject request(Integer... params) {
        JSONObject object = null;
        requestType = params[0];
        JSONArray array = null;
        // The body is a one-element array holding a single object with the question field, sent
        // under the request type passed to execute.
        if (tag != null) {
            try {
                JSONArray list = new JSONArray();
                JSONObject param = new JSONObject();
                param.put("question", question);
                list.put(param);

                array = CloudApi.getInstance().post(MyApplication.getAppContext(), requestType, list);
                Logger.logInfoText("yhh", "feedback--" + list.toString());
                Logger.logInfoText("yhh", "feedback1" + array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            array = CloudApi.getInstance().post(MyApplication.getAppContext(), requestType, this.params);
            Logger.logInfoText("yhh", "feedback2" + array);
        }

        // A null or empty reply leaves object null. Only the first element is read, and any others
        // are ignored.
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
    protected Object doInBackground(Object[] objects) {
        return request((Integer) objects[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        JSONObject object = (JSONObject) result;
        super.onPostExecute(object);
        // Without this check a failed request ends silently, since the callback has no failure
        // method.
        if (object != null) {
            callback.onResult(object);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
