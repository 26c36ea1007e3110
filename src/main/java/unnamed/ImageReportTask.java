/*
 * Reports one image to CloudApi on a worker thread, sending its imageId and reportCode plus the
 * saved login token when present. request posts this single-object array with the request type
 * passed to execute and returns the reply's first object or null. onPostExecute calls success with
 * that object, whatever it contains, and calls failed only when no object came back. It does not
 * read a status field.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageReportTask extends AsyncTask {

    private long imageId;

    private int reportCode;

    private ReportCallback callback;

    private int requestType;

    private JSONObject params;

    private String tag = "";

    private Context context;

    private String token = null;

    public ImageReportTask(Context context, long imageId, int reportCode, ReportCallback callback) {
        this.imageId = imageId;
        this.reportCode = reportCode;
        this.context = context;
        this.callback = callback;
        // The token is captured from app prefs at construction. An empty or null one is omitted
        // from the body.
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
                param.put("reportCode", reportCode);
                if (!TextUtils.isEmpty(token)) {
                    param.put("token", token);
                }
                list.put(param);

                array = CloudApi.getInstance().post(context, requestType, list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            array = CloudApi.getInstance().post(context, requestType, this.params);
        }

        // A null or empty reply, or a first element that is not an object, leaves object null and
        // leads to failed.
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
            callback.failed();
        } else {
            // Any returned object counts as success, including one whose status is non-zero.
            callback.success(object);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
