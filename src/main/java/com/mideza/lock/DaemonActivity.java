package com.mideza.lock;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.List;

import unnamed.EventDispatcher;
import unnamed.Logger;

/**
 * Activity that starts the emergency dialer or the camera, depending on LOADMODE, and returns
 * to the lock screen when it is resumed again.
 * 
 */
public class DaemonActivity extends Activity {
	private static final String TAG = DaemonActivity.class.getSimpleName();

	/** Intent that starts the regular camera. */
	private final Intent cameraIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);

	/** Intent that starts the secure camera */
	private final Intent secureCameraIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE)
			.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

	/** Whether the requested activity has already been started */
	private boolean lockScreenShown = false;
	/**
	 * 1 opens the emergency dialer and 2 opens the camera. Any other value opens nothing.
	 */
	private int loadMode;

	/** Checks whether a given {@code intent} will launch an activity */
	private boolean isActivityAvailable(Intent intent) {
		final PackageManager packageManager = getPackageManager();
		ResolveInfo resolved = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (list.size() == 0)
			return false;
		for(int i = 0; i < list.size(); i++){
			ResolveInfo resInfo = list.get(i);
			if (resInfo.activityInfo.name.equals(resolved.activityInfo.name) && resInfo.activityInfo.packageName.equals(resolved.activityInfo.packageName)) {
				return true;
			}
		}
		return false;		    
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.logInfoText(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		// A missing LOADMODE key reads as 0, so nothing is launched, but the flag below still
		// flips.
		loadMode = bundle.getInt("LOADMODE");

	}

	@Override
	protected void onDestroy() {
		Logger.logInfoText(TAG, "onDestroy");
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		Logger.logInfoText(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.logInfoText(TAG, "onStart");
		// The first resume launches the target. The next resume, after coming back from it, shows
		// the lock screen and finishes. The flag resets so a fresh launch would start over.
		if (!lockScreenShown) {
			if(loadMode == 1){
				Logger.logDebug(TAG, "Start urgent call");
				ComponentName cn = new ComponentName("com.android.phone", "com.android.phone.EmergencyDialer");
			    Intent intent = new Intent(); 
			    intent.setComponent(cn);  
				try {
					this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// A device without this dialer only logs it, as for the camera below.
					Logger.logErrorText(TAG, e.toString());
				}
			}else if(loadMode == 2){
				Logger.logDebug(TAG, "Start camera");
				try {
					// The secure camera is used only from API 17 and only when it resolves.
					// Otherwise the regular camera is used.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isActivityAvailable(secureCameraIntent)) {
						if(isActivityAvailable(secureCameraIntent)){
							startActivity(secureCameraIntent);
						}
					} else {
						startActivity(cameraIntent);
					}
				} catch (Exception e) {
					// A failed launch is only logged. The flag is still set, so the next resume
					// returns to the lock screen.
					Logger.logErrorText(TAG, e.toString());
				}
			}
			lockScreenShown = true;
		} else {
			Logger.logDebug(TAG, "resume LockScreen");
			lockScreenShown = false;
			EventDispatcher.showLockScreen(this);
			this.finish();
		}

		// Runs in both branches, including after finish().
		super.onResume();
	}
}
