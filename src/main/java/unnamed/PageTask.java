/*
 * Requests one page of data from CloudApi on a worker thread and reports it through a
 * PageCallback. request posts the page number with type 1 in a one-element array, using the
 * request type passed to execute, and returns the reply's first object or null. onPostExecute
 * calls onSuccess with the object when its status is 0 or absent. It calls onFailed for a null
 * object or any other status.
 */
package unnamed;

import android.os.AsyncTask;

import com.mideza.lock.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageTask extends AsyncTask {

    private int page;

    private PageCallback callback;

    private int requestType;

    private JSONObject params;

    private String tag = "";

    public PageTask(int page, PageCallback callback) {
        this.callback = callback;
        this.page = page;
    }

    private JSONObject request(Integer... params) {
        JSONObject object = null;
        requestType = params[0];
        JSONArray array = null;
        if (tag != null) {
            try {
                JSONArray list = new JSONArray();
                JSONObject param = new JSONObject();
                // type is always sent as 1; only page varies between instances.
                param.put("page", page);
                param.put("type", 1);
                list.put(param);

                array = CloudApi.getInstance().post(MyApplication.getAppContext(), requestType, list);
                Logger.logInfoText("yhh", "fff1" + array);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            array = CloudApi.getInstance().post(MyApplication.getAppContext(), requestType, this.params);
            Logger.logInfoText("yhh", "fff2" + array);
        }

        // A null or empty reply, or a first element that is not an object, returns null.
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
