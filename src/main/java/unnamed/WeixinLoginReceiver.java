/*
 * Receives the WeChat login broadcast with action weixin_login_bo for PointDetailActivity. Error
 * codes -4 and -2 finish the activity, and any other code leads to reading the "code" extra.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mideza.lock.ui.PointDetailActivity;

public final class WeixinLoginReceiver extends BroadcastReceiver {
	final PointDetailActivity activity;
	public WeixinLoginReceiver(PointDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("weixin_login_bo")) {

			// getInt returns 0 when errCode is absent, so a broadcast without it takes the else
			// branch.
			int errCode = intent.getExtras().getInt("errCode");
			if (errCode == -4
					|| errCode == -2) {
				// 用户取消登陆
				activity.finish();
			} else {
				String code = intent.getExtras().getString("code");

			}
		}

	}
}
