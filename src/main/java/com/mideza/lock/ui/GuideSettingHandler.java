package com.mideza.lock.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mideza.lock.R;

/**
 * Built as a field with no looper argument, so it binds to the thread that creates the activity.
 */
final class GuideSettingHandler extends Handler
{
  GuideSettingHandler(GuideSettingActivity activity)
  {
    super();
    this.activity = activity;
  }

  final GuideSettingActivity activity;

  public final void handleMessage(Message paramMessage){
    super.handleMessage(paramMessage);
    // Only message 2 does anything: it opens the float-window prompt. Every other code is ignored.
    switch (paramMessage.what)
    {
    default:
      break;
    case 2:
      Intent localIntent = new Intent(this.activity, PromptDialogActivity.class);
      localIntent.addFlags(268435456);
      localIntent.putExtra("msg",activity.getResources().getString( R.string.first_settings_goto_setting_float_window));
      this.activity.startActivity(localIntent);
    }
  }
}
