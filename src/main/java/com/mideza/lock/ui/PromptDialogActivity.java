/*
 * Shows a prompt dialog titled with the app prompt string, with the "msg" intent extra as its text
 * and only the middle button enabled. The middle button opens the notification settings and this
 * app's permission settings, then closes the activity. Cancelling the dialog also closes it, and
 * the back key is consumed.
 */
package com.mideza.lock.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mideza.lock.R;
import com.mideza.lock.components.DialogFactory;

import unnamed.Logger;
import unnamed.RomSettingsHelper;
import unnamed.SettingsNavigator;

public class PromptDialogActivity extends Activity implements DialogInterface.OnCancelListener, View.OnClickListener {
	
	private DialogFactory dialogFactory;
	private String message;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		message = getIntent().getStringExtra("msg");
		dialogFactory = new DialogFactory(this);
		dialogFactory.setTitle(R.string.app_name_prompt);
		dialogFactory.setMsg(message);
		dialogFactory.setButtonOnClickListener(R.id.btn_middle, this);
		dialogFactory.setButtonVisibility(R.id.btn_left, false);
		dialogFactory.setOnCancelListener(this);
		dialogFactory.show();

	}
	
	/**
	 * The dialog is dismissed before the activity finishes, so each closing path removes it.
	 */
	@Override
	public void finish() {
		dialogFactory.dismiss();
		super.finish();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and only logged, so the activity does not finish on it.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.logErrorText("Rowan","按下了back键 onKeyDown()");
			return true;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
        SettingsNavigator.openNotificationSettings();
        getResources().getString(R.string.first_settings_goto_setting_notification);
        RomSettingsHelper.openAppPermissionSettings(this, "com.mideza.lock");
        finish();
	}

}
