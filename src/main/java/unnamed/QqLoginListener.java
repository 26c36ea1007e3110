/*
 * Handles QQ login results for PointDetailActivity. A cancel clears the activity's pending login
 * flag. A non-empty JSON result toasts success and reloads the point details, while a null or
 * empty result toasts failure. Errors are ignored.
 */
package unnamed;

import com.mideza.lock.ui.PointDetailActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqLoginListener implements IUiListener {
	final PointDetailActivity activity;
	public QqLoginListener(PointDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCancel() {
		if (PointDetailActivity.isQqLoginPending()) {
			PointDetailActivity.resetLoginFlag();
		}
	}

	@Override
	public void onComplete(Object data) {

		if (data == null) {
			ToastUtils.show("登录失败");
		} else {
			// A non-null result is cast straight to JSONObject, so a result of any other type
			// throws ClassCastException.
			JSONObject response = (JSONObject) data;
			if (response != null && response.length() == 0) {
				ToastUtils.show("登录失败");
			} else {
				ToastUtils.show("登录成功");
				handleLoginData(response);
			}
		}

	}

	@Override
	public void onError(UiError e) {

	}

	public void handleLoginData(JSONObject data) {
		activity.loadPointDetail();
	}
}
