package com.mideza.lock.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import unnamed.HandlerRegistry;
import unnamed.LoadingDialog;

/**
 * Activity的公共父类: 无标题、竖屏，注册消息Handler，收到10000消息时关闭自身
 * 
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	public Handler handler;
	public LoadingDialog dialog;
	/**
	 * Holds the most recently created activity. It is set in onCreate and never cleared here.
	 */
	public static Context currentActivity;

	protected void onMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			finish();
			break;
		}
	}

	public final void showMessageDialog(String msg) {
		// dialog is created in onCreate, so calling this earlier fails on null.
		dialog.setMessage(msg);
		dialog.show();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
		// requestWindowFeature must run before content is set, so subclasses call super.onCreate
		// before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		handler = new Handler() {
			public final void handleMessage(Message msg) {
				onMessage(msg);
			}
		};
		// Keyed by the concrete subclass's name, not BaseActivity.
		HandlerRegistry.registerHandler(this.getClass().getName(), handler);
		// Built after currentActivity is set, so the dialog belongs to this activity.
		dialog = new LoadingDialog(currentActivity);
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {

	}
}
