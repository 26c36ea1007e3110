/*
 * Posts the saved login token to CloudApi on a worker thread and hands the reply's first object to
 * a JsonResultCallback. The constructor reads the token from app prefs. request sends a token
 * field, as an empty string when none is saved, with the request type passed to execute.
 * onPostExecute calls onResult only for a non-null object, so a failed request produces no
 * callback.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mideza.lock.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenRequestTask extends AsyncTask {


	private static final String TAG = TokenRequestTask.class.getSimpleName();

    private JsonResultCallback callback;

	private int requestType;

	private JSONObject params;
    private EmptyInfo extra = null;

    private String tag = "";

    public TokenRequestTask(JsonResultCallback callback) {
        this.callback = callback;
        // This assigns the token field declared below the constructor. Field initializers run
        // before the constructor body, so the null initializer there does not overwrite this
        // value.
        this.token = PrefsProvider.getAppPrefs().getQqLoginToken();
    }

	private String token = null;

	private JSONObject request(Integer... params) {
		JSONObject object = null;
		requestType = params[0];

		JSONArray array = null;
		if (tag != null) {
			try {
				JSONArray list = new JSONArray();
				JSONObject param = new JSONObject();
				// The token key is always present in the body. A missing token is sent as an empty
				// string rather than omitted.
				if (!TextUtils.isEmpty(token)) {
					param.put("token", token);
				} else {
					param.put("token", "");
				}
				list.put(param);

				array = CloudApi.getInstance().post(MyApplication.getAppContext(), requestType, list);
				Logger.logInfoText(TAG, "fff1" + array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			array = CloudApi.getInstance().post(MyApplication.getAppContext(), requestType, this.params);
			Logger.logInfoText(TAG, "fff2" + array);
		}

		// A null or empty reply, or a first element that is not an object, leaves object null, and
		// no callback follows.
		if (array != null && array.length() > 0) {
			try {
				object = array.getJSONObject(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return object;
	}

    @Override
    protected Object doInBackground(Object[] params) {
        return request((Integer) params[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        JSONObject result = (JSONObject) o;
        super.onPostExecute(result);

        if (result != null) {
            callback.onResult(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }



}
