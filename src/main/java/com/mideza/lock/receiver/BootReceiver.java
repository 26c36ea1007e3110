/*
 * On boot, starts the EventDispatcher for this context, but only when the lock-screen switch
 * preference is enabled.
 */
package com.mideza.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.EventDispatcher;
import unnamed.PrefsProvider;

public class BootReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(PrefsProvider.getSwitchPrefs().isLockScreenEnabled()) {
			EventDispatcher.getInstance(context).start();
		}
	}
}
