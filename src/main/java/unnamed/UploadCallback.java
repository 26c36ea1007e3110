/*
 * Parses a feedback upload's text reply and signals the feedback screen only on success; any
 * nonzero status is ignored without a message.
 */
package unnamed;

import com.mideza.lock.ui.FeedbackActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of a feedback upload: status 0 in the first "Message-body" entry sends 1234 to the
 * feedback screen's handler.
 */
public final class UploadCallback extends Base64ResponseHandler {
	final FeedbackActivity activity;

	public UploadCallback(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResult(String result) {
		try {
			JSONObject reply = new JSONObject(result).getJSONArray("Message-body").getJSONObject(0);
			if (reply.getInt("status") == 0) {
				FeedbackActivity.getHandler(activity).sendEmptyMessage(1234);
			}
		} catch (JSONException e) {
			// Malformed JSON, a missing array or entry, or a non-integer status all end here and
			// are only logged, so the screen gets no message.
			Logger.logErrorText("UploadCallback", "bad reply: " + result);
		}
	}
}
