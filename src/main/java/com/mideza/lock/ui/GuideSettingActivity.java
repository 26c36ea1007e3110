/*
 * Setup screen shown after the guide, where the user must accept the agreement, chooses whether
 * the lock screen is on, and can jump to system permission pages. A single onClick serves every
 * view registered in onCreate and switches on its id. The start button saves the lock choice,
 * clears the first-run flag and opens HomePageActivity, but only when the agreement box is
 * checked. For two device brands the float-window row is shown, and some clicks post message 2 to
 * GuideSettingHandler, which opens a PromptDialogActivity 500 ms later.
 */
package com.mideza.lock.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mideza.lock.R;
import com.mideza.lock.base.BaseActivity;

import unnamed.PrefsProvider;
import unnamed.RomSettingsHelper;

public class GuideSettingActivity extends BaseActivity
{
  private TextView allowFloatWindowText;
  private CheckBox lockCheckBox;
  private TextView closeSystemLockText;
  private LinearLayout closeSystemWindowContainer;
  private LinearLayout openFloatWindowContainer;
  /**
   * Created with the activity and holds a reference back to it; its delayed message 2 is the only
   * path to the float-window prompt.
   */
  private Handler promptHandler = new GuideSettingHandler(this);
  private TextView openMessageText;
  private Button startButton;
  private LinearLayout setWindowLockContainer;
  private TextView setLockText;
  private TextView userAgreementText;
  private CheckBox userAgreementCheckBox;

  @Override
  public void onClick(View v)
  {
    super.onClick(v);
    switch (v.getId()){
    case R.id.go_to_home:
        // Without agreement only a toast appears: nothing is saved and the screen stays open.
        if (!this.userAgreementCheckBox.isChecked())
        {
          Toast.makeText(this, getString(R.string.agree_use_treaty),
                  Toast.LENGTH_SHORT).show();
          break;
        }
        // The lock choice is saved before the first-run flag that LauncherActivity checks is
        // cleared, and only then does the home screen open.
        PrefsProvider.getSwitchPrefs().setLockScreenEnabled(this.lockCheckBox.isChecked());
        PrefsProvider.getAppPrefs().clearFirstRun();
        startActivity(new Intent(this, HomePageActivity.class));
        finish();
        break; 
    case R.id.btn_middle:
    	RomSettingsHelper.getInstance();
        getResources().getString(R.string.first_settings_goto_setting_float_window);
        // Opens the float-window settings through RomSettingsHelper and closes this screen.
        RomSettingsHelper.openFloatWindowSettings(this);
        finish();
    	break;
    case R.id.open_float_window_container:
       // The brand test upper-cases Build.BRAND and matches a substring, so case does not matter;
       // the two ifs are independent, so a brand string containing both words would run both
       // branches.
       if(Build.BRAND.toUpperCase().contains("XIAOMI")){
    	   // The prompt text goes under the "msg" key, the same key GuideSettingHandler uses.
    	   Intent promptIntent = new Intent(this, PromptDialogActivity.class);
           String message = getResources().getString(R.string.first_settings_goto_setting_notification);
           promptIntent.putExtra("msg", message);
           startActivity(promptIntent);
    	}
    if(Build.BRAND.toUpperCase().contains("HUAWEI")){
    	   // Message 2 is the only code GuideSettingHandler acts on; it shows the float-window
    	   // prompt after 500 ms.
    	   this.promptHandler.sendEmptyMessageDelayed(2, 500L);
    }
    	break;
    case R.id.allow_float_window:
    	if(Build.BRAND.toUpperCase().contains("XIAOMI")){
    		RomSettingsHelper.getInstance();
	        getResources().getString(R.string.first_settings_goto_setting_notification);
	        // Opens the permission page for this app, passing its package name as a literal.
	        RomSettingsHelper.openAppPermissionSettings(this, "com.mideza.lock");
    	}
    	 if(Build.BRAND.toUpperCase().contains("HUAWEI")){
  	    this.promptHandler.sendEmptyMessageDelayed(2, 500L);
         }
    
    	break;
    case R.id.close_system_window_lock_container:
        RomSettingsHelper.getInstance();
        // Opens the system lock settings; the helper's result is not used here.
        RomSettingsHelper.openSystemLockSettings(this);
    	break;
    case R.id.set_window_lock_container:
    	// Opens UnLockModeActivity without finishing, so back returns to this screen.
    	startActivity(new Intent(this, UnLockModeActivity.class));
    	break;
    case R.id.user_agreement_text:
    	// Finishing here means leaving the agreement screen does not return to this setup screen.
    	startActivity(new Intent(this, UserTreatyActivity.class));
    	finish();
    	break;
    }
   
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guide_setting);
    this.startButton = ((Button)findViewById(R.id.go_to_home));
    this.closeSystemLockText = ((TextView)findViewById(R.id.close_system_lock_text));
    this.openMessageText = ((TextView)findViewById(R.id.open_message_text));
    this.setLockText = ((TextView)findViewById(R.id.set_lock_text));
    this.allowFloatWindowText = ((TextView)findViewById(R.id.allow_float_window));
    this.lockCheckBox = ((CheckBox)findViewById(R.id.is_open_lock));
    this.closeSystemWindowContainer = ((LinearLayout)findViewById(R.id.close_system_window_lock_container));
    this.setWindowLockContainer = ((LinearLayout)findViewById(R.id.set_window_lock_container));
    this.openFloatWindowContainer = ((LinearLayout)findViewById(R.id.open_float_window_container));
    this.userAgreementText = ((TextView)findViewById(R.id.user_agreement_text));
    this.userAgreementCheckBox = ((CheckBox)findViewById(R.id.user_agreement_is_open_lock));
    this.userAgreementText.setOnClickListener(this);
    this.startButton.setOnClickListener(this); 
    this.allowFloatWindowText.setOnClickListener(this);
    this.closeSystemWindowContainer.setOnClickListener(this); 
    this.setWindowLockContainer.setOnClickListener(this);
    this.openFloatWindowContainer.setOnClickListener(this);
      // The float-window row appears only for the two brands its click branches serve; on others
      // GONE also removes it from the layout.
      if (Build.BRAND.toUpperCase().contains("XIAOMI") || Build.BRAND.toUpperCase().contains("HUAWEI")) {
          openFloatWindowContainer.setVisibility(View.VISIBLE);
          }else {
          openFloatWindowContainer.setVisibility(View.GONE);
      }
  }
}
