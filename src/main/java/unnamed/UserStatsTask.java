/*
 * Uploads a set of usage counters from an IntegralInfo to CloudApi on a worker thread, together
 * with the saved login token when present. request copies eight counters into one object and posts
 * it in a one-element array, using the caller's context and the request type passed to execute. It
 * returns the reply's first object, or null.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserStatsTask extends AsyncTask {

    /**
     * The stats are read only inside request, on the worker thread. The values sent are therefore
     * those held when the task runs, not when it was built.
     */
    private IntegralInfo stats;

    private String token = null;

    private UploadListener callback;

    private Context context;

    private int requestType;

    private JSONObject params;

    private String tag = "";

    public UserStatsTask(Context context, IntegralInfo stats, UploadListener callback) {
        this.callback = callback;
        this.stats = stats;
        this.context = context;
        // The token is captured once at construction. An empty or null one is omitted from the
        // body.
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
                param.put("level", stats.level);
                param.put("points", stats.points);
                param.put("startTimes", stats.startTimes);
                // Keys match the IntegralInfo field names except this one: sharedTimes is sent
                // under the key shareTimes.
                param.put("shareTimes", stats.sharedTimes);
                param.put("useSkillsTimes", stats.useSkillsTimes);
                param.put("updateWallPaperTimes", stats.updateWallPaperTimes);
                param.put("startLockTimes", stats.startLockTimes);
                param.put("feedBackTimes", stats.feedBackTimes);
                // The token is added last, after all eight counters, and only when non-empty.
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

        // A null or empty reply, or a first element that is not an object, yields null.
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
        if (object != null) {
            try {
                object.optInt("status");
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
