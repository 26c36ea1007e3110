/*
 * Tracks battery level, scale and charge status in static fields and reports each change to the
 * dispatcher's handler as message 1002 with a Bundle. Registration processes the sticky battery
 * broadcast at once, but later broadcasts are handled only while ScreenStatusReceiver reports the
 * screen on, so the values go stale while the screen is off.
 */
package com.mideza.lock.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Message;

import unnamed.Logger;

/**
 * 电池状态接收者
 * 
 */
public class BatteryStatusReceiver extends AbsServiceReceiver
{
	
	/**
	 * Static, so shared by all instances and readable elsewhere; set to -1 after a power connect
	 * or disconnect until the next battery broadcast.
	 */
	public static int batteryLevel;
	
	public static int batteryStatus;
	
	public static int batteryScale;
	
	static final String tag = BatteryStatusReceiver.class.getSimpleName();
	
	public BatteryStatusReceiver(Service service)
	{
		super(service);
		Logger.logInfoText(tag, "BatteryStatusReceiver created by " + service.getClass().getSimpleName());
	}
	
	private void sendBatteryMessage(int level, int scale, int status)
	{
		Message msg = handler.obtainMessage();
		msg.what = 1002;
		
		Bundle data = new Bundle();
		// Only BATTERY_STATUS_CHARGING counts as charging; a full or discharging status gives
		// false.
		data.putBoolean("InCharging", status == BatteryManager.BATTERY_STATUS_CHARGING);
		data.putInt("Level", level);
		data.putInt("Scale", scale);
		msg.setData(data);
		
		handler.sendMessage(msg);
	}
	
	@Override
	protected final IntentFilter createIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		return intentFilter;
	}
	
	@Override
	protected final void handleIntent(Context context, Intent intent)
	{
		if (intent != null && Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
		{
			Bundle extras = intent.getExtras();
			
			// Bundle.getInt yields 0 for a missing extra.
			int level = extras.getInt(BatteryManager.EXTRA_LEVEL);
			int scale = extras.getInt(BatteryManager.EXTRA_SCALE);
			int status = extras.getInt(BatteryManager.EXTRA_STATUS);
			
			batteryLevel = level;
			batteryStatus = status;
			batteryScale = scale;
			
			// Send message to update power state
			sendBatteryMessage(level, scale, status);
		}
		else if (intent != null && intent.getAction().equals(Intent.ACTION_POWER_CONNECTED))
		{
			// Level and scale are unknown here, so -1 is sent for both while the status is set to
			// charging.
			sendBatteryMessage(-1, -1, BatteryManager.BATTERY_STATUS_CHARGING);
			
			batteryLevel = -1;
			batteryStatus = BatteryManager.BATTERY_STATUS_CHARGING;
			batteryScale = -1;
		}
		else if (intent != null && intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED))
		{
			sendBatteryMessage(-1, -1, -1);
			
			batteryLevel = -1;
			batteryStatus = -1;
			batteryScale = -1;
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (ScreenStatusReceiver.screenOn) {
			handleIntent(context, intent);
		}
	}
}
