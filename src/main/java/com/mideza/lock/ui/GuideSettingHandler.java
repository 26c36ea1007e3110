/*
 * Handler that turns message code 2 into a start of PromptDialogActivity with the float-window
 * settings hint under "msg"; every other code is ignored. It holds the GuideSettingActivity it was
 * built with and uses it as the context and the source of resources.
 */
package com.mideza.lock.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mideza.lock.R;

final class GuideSettingHandler extends Handler
{
  GuideSettingHandler(GuideSettingActivity activity)
  {
    super();
    this.activity = activity;
  }

  final GuideSettingActivity activity;

  public final void handleMessage(Message msg){
    super.handleMessage(msg);
    switch (msg.what)
    {
    default:
      break;
    case 2:
      Intent intent = new Intent(this.activity, PromptDialogActivity.class);
      // The start goes through the held activity, and the intent carries NEW_TASK.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("msg",activity.getResources().getString( R.string.first_settings_goto_setting_float_window));
      this.activity.startActivity(intent);
    }
  }
}
