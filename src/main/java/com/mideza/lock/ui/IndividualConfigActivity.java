/*
 * Settings screen made of SettingCheckBox rows: onCreate loads each toggle from SwitchPrefs and
 * registers this activity for clicks, and onClick flips a box and writes its new state back. Other
 * rows open web pages, system settings screens with fallbacks, or TorviLinActivity. Changing the
 * lock-screen switch stops EventDispatcher and posts RefreshTask a second later to start it again
 * after the change is saved. When opened with the "setFromLock" extra, onDestroy sends code 1040
 * to the dispatcher's handler.
 */
package com.mideza.lock.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.mideza.lock.R;
import com.mideza.lock.base.BaseActivity;
import com.mideza.lock.base.MyApplication;
import com.mideza.lock.components.SettingCheckBox;
import com.mideza.lock.components.TitleBar;
import com.mideza.lock.torvilin.TorviLinActivity;

import unnamed.EventDispatcher;
import unnamed.PrefsProvider;
import unnamed.RomSettingsHelper;
import unnamed.SwitchPrefs;

@SuppressWarnings("deprecation")
public class IndividualConfigActivity extends BaseActivity implements View.OnClickListener
{
  
  /**
   * Static and shared by every instance; RefreshTask has no fields and uses only the application
   * context, so it holds no reference to an activity.
   */
  static Runnable refreshRunnable = new RefreshTask();
  private SettingCheckBox startLockScreenBox;
  private SettingCheckBox dayUpdateIconBox;
  private SettingCheckBox dayUpdateWifiBox;
  private SettingCheckBox gravityAnimBox;
  private SettingCheckBox clickAgainBox;
  private SettingCheckBox soundBox;
  private SettingCheckBox cleanMemoryBox;
  private SettingCheckBox openMessageBox;
  private SettingCheckBox closeMessageBox;
  private SettingCheckBox torviLinBox;
  private SettingCheckBox downloadApp1Box;
  private SettingCheckBox downloadApp2Box;
  /**
   * Created at the end of onCreate and nulled in onDestroy; nulling it does not remove a
   * RefreshTask that is already queued, so that restart still runs.
   */
  private Handler refreshHandler;
  private SettingCheckBox downloadApp3Box;
  private SwitchPrefs settings;
  /**
   * Set from the "setFromLock" extra, defaulting to false; it decides whether onDestroy notifies
   * EventDispatcher.
   */
  private boolean fromLock = false;

  
  public void onClick(View v)
  {
    super.onClick(v);
    switch(v.getId()){
    case R.id.start_lock_screen:
    	// toggle comes before getChecked so the stored value is the new state; every toggle case
    	// below follows the same order.
    	this.startLockScreenBox.toggle();
        this.settings.setLockScreenEnabled(startLockScreenBox.getChecked());
        // The dispatcher is stopped now and started again by RefreshTask 1000 ms later on the main
        // thread, after the new value is stored.
        EventDispatcher.getInstance(MyApplication.getAppContext()).stop();
        this.refreshHandler.postDelayed(refreshRunnable, 1000L);
    	break;
    case R.id.day_update_lock_screen_icon:
    	this.dayUpdateIconBox.toggle();
        this.settings.setUpdateWallpaperEveryday(this.dayUpdateIconBox.getChecked());
    	break;
    case R.id.day_update_lock_screen_icon_in_wifi:
    	this.dayUpdateWifiBox.toggle();
        this.settings.setUpdateWallpaperOnlyInWifi(this.dayUpdateWifiBox.getChecked());
    	break;
    case R.id.gravity_induct_anim:
    	this.gravityAnimBox.toggle();
        this.settings.setGravitySensorAnimation(this.gravityAnimBox.getChecked());
    	break;
    case R.id.lock_screen_click_again:
    	this.clickAgainBox.toggle(); 
        this.settings.setSleepOnScreenDoubleClicked(this.clickAgainBox.getChecked());
    	break;
    case R.id.lock_screen_sound:
    	this.soundBox.toggle();
        this.settings.setSoundEnabled(this.soundBox.getChecked());
    	break;
    case R.id.lock_screen_clean_memory:
    	this.cleanMemoryBox.toggle();
        this.settings.setClearMemoryOnScreenOff(this.cleanMemoryBox.getChecked());
    	break;
    // The three download rows are never toggled; each opens a fixed web address in whatever app
    // handles ACTION_VIEW.
    case R.id.cbx_download_app1:{
       Intent getHymobst = new Intent();
        getHymobst.setAction("android.intent.action.VIEW");
        getHymobst.setData(Uri.parse("http://safeguard.js.chinamobile.com/"));
        startActivity(getHymobst);
    }
        break;
    case  R.id.cbx_download_app2:{ 
      Intent getMorelock= new Intent();
      getMorelock.setAction("android.intent.action.VIEW");
      getMorelock.setData(Uri.parse("http://fusion.qq.com/cgi-bin/qzapps/unified_jump?appid=1283413&from=groupmessage&isTimeline=false&actionFlag=0&params=pname%3Dcom.chinaunicom.mobileguard%26versioncode%3D134%26channelid%3D%26actionflag%3D0&isappinstalled=1"));
      startActivity(getMorelock);
    }
        break;
    case R.id.cbx_download_app3:{
    	Intent getBringIn= new Intent();
    	getBringIn.setAction("android.intent.action.VIEW");
    	getBringIn.setData(Uri.parse("http://safeguard.jsinfo.net:10067/EverPortal/"));
    	startActivity(getBringIn);
    }
    	break;
    case R.id.open_message_send:{
    	RomSettingsHelper.getInstance();
    	 // On API 18 and later, openSystemLockSettings runs first, and its boolean result chooses
    	 // between a plain start of the notification listener settings and startActivityForResult
    	 // with request code 654.
    	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
             try {
                if (RomSettingsHelper.openSystemLockSettings(this)){
                    Intent intentSettings = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                 
                    startActivity(intentSettings); 
                }
                 else{
                 
                 Intent intentSettings = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                 startActivityForResult(intentSettings, 654);
             }}catch (ActivityNotFoundException actNotFoundException) {
                 // Without a notification listener settings screen, fall back to the security settings.
                 try {
                     startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
                 } catch (ActivityNotFoundException anfe) {
                 	// Last resort: the exception message is shown as a long toast so the click
                 	// ends without an uncaught exception.
                 	Toast.makeText(getApplicationContext(), anfe.getMessage(), Toast.LENGTH_LONG).show();
                 }
             }
         } else {
             // Below API 18 the accessibility settings are tried instead, with the same fallback
             // pattern.
             try {
                 startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
             } catch (ActivityNotFoundException actNotFoundException) {
                 // Without an accessibility settings screen, fall back to the main settings.
                 try {
                     startActivity(new Intent(Settings.ACTION_SETTINGS));
                 } catch (ActivityNotFoundException anfe) {
                 	Toast.makeText(getApplicationContext(), anfe.getMessage(), Toast.LENGTH_LONG).show();
                 }
             }
         }
    }
    	break;
    case R.id.set_cbx_torvilin:
    	// Opens TorviLinActivity without finishing, so back returns here.
    	startActivity(new Intent(this, TorviLinActivity.class));
    	break;
    case R.id.close_message_send:{
    	 RomSettingsHelper.getInstance();
         // Opens the system lock settings; the boolean it returns is not used in this branch.
         RomSettingsHelper.openSystemLockSettings(this);
    }
    	break;
    }
  }
  
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_individual_config); 
	// A missing extra reads as false, so onDestroy sends nothing.
	this.fromLock = getIntent().getBooleanExtra("setFromLock", false);
    TitleBar title = ((TitleBar)this.findViewById(R.id.title_system_setting));
    title.setOnTitleClickListener(new TitleBar.TitleClickListener(){   
      @Override
    public final void onLeftClicked(View view, View bar){
        finish();
      } 
 
      public final void onRight2Clicked(View view, View bar){
      
      }

      public final void onRightClicked(View view, View bar){
      
      }
    });
    
    // The prefs object must be in place before the setChecked calls below read from it.
    this.settings = PrefsProvider.getSwitchPrefs();
    this.startLockScreenBox = ((SettingCheckBox)findViewById(R.id.start_lock_screen));
    this.dayUpdateIconBox = ((SettingCheckBox)findViewById(R.id.day_update_lock_screen_icon));
    this.downloadApp1Box = ((SettingCheckBox)findViewById(R.id.cbx_download_app1));
    this.downloadApp2Box = ((SettingCheckBox)findViewById(R.id.cbx_download_app2));
    this.downloadApp3Box = ((SettingCheckBox)findViewById(R.id.cbx_download_app3));
    this.dayUpdateWifiBox = ((SettingCheckBox)findViewById(R.id.day_update_lock_screen_icon_in_wifi));
    this.gravityAnimBox = ((SettingCheckBox)findViewById(R.id.gravity_induct_anim));
    this.clickAgainBox = ((SettingCheckBox)findViewById(R.id.lock_screen_click_again));
    this.soundBox = ((SettingCheckBox)findViewById(R.id.lock_screen_sound));
    this.cleanMemoryBox = ((SettingCheckBox)findViewById(R.id.lock_screen_clean_memory));
    this.openMessageBox = ((SettingCheckBox)findViewById(R.id.open_message_send));
    this.closeMessageBox = ((SettingCheckBox)findViewById(R.id.close_message_send));
    this.torviLinBox = ((SettingCheckBox)findViewById(R.id.set_cbx_torvilin));
    // Only the seven preference-backed boxes get an initial state here; the download, message and
    // TorviLin rows keep their layout defaults.
    this.startLockScreenBox.setChecked(this.settings.isLockScreenEnabled());
    this.dayUpdateIconBox.setChecked(this.settings.isUpdateWallpaperEveryday());
    this.dayUpdateWifiBox.setChecked(this.settings.isUpdateWallpaperOnlyInWifi());
    this.gravityAnimBox.setChecked(this.settings.isGravitySensorAnimation());
    this.clickAgainBox.setChecked(this.settings.isSleepOnScreenDoubleClicked());
    this.soundBox.setChecked(this.settings.isSoundEnabled());
    this.cleanMemoryBox.setChecked(this.settings.isClearMemoryOnScreenOff());
    downloadApp1Box.setOnClickListener(this);
    downloadApp2Box.setOnClickListener(this);
    downloadApp3Box.setOnClickListener(this);
    this.startLockScreenBox.setOnClickListener(this);
    this.dayUpdateIconBox.setOnClickListener(this);
    this.dayUpdateWifiBox.setOnClickListener(this);
    this.gravityAnimBox.setOnClickListener(this);
    this.clickAgainBox.setOnClickListener(this);
    this.soundBox.setOnClickListener(this);
    this.cleanMemoryBox.setOnClickListener(this);
    this.openMessageBox.setOnClickListener(this);
    this.closeMessageBox.setOnClickListener(this);
    this.torviLinBox.setOnClickListener(this);
    // Made in onCreate on the main thread, so it is bound to the main looper and RefreshTask runs
    // on the UI thread.
    this.refreshHandler = new Handler();
   

  }
  
  protected void onDestroy()
  {
    this.refreshHandler = null;
    super.onDestroy();
    // Code 1040 goes to EventDispatcher's handler only when this screen was opened with
    // setFromLock set to true.
    if (this.fromLock)
      EventDispatcher.getInstance(this).handler.sendEmptyMessage(1040);
  }
}
