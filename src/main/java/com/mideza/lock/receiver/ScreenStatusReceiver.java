/*
 * Tracks whether the screen is on in a static flag that BatteryStatusReceiver reads, and posts an
 * empty message to the dispatcher's handler: 1010 on screen on and 1011 on screen off.
 */
package com.mideza.lock.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.Logger;

/**
 * 屏幕状态接收者
 * 
 */
public class ScreenStatusReceiver extends AbsServiceReceiver
{
	static final String tag = ScreenStatusReceiver.class.getSimpleName();
	/**
	 * Starts true so battery updates are handled before the first screen broadcast arrives.
	 */
	public static boolean screenOn = true;
	
	public ScreenStatusReceiver(Service service)
	{
		super(service);
		Logger.logInfoText(tag, "ScreenStatusReceiver created by " + service.getClass().getSimpleName());
	}
	
	private void sendScreenMessage(int msgType)
	{
		handler.sendEmptyMessage(msgType);
	}
	
	@Override
	protected final IntentFilter createIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		// Priority 999 ranks this receiver high among receivers matching these actions.
		intentFilter.setPriority(999);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		return intentFilter;
	}
	
	@Override
	protected final void handleIntent(Context context, Intent intent)
	{
		if (intent != null)
		{
			String action = intent.getAction();
			Logger.logInfoText(tag, "Got new \"" + action + "\" intent.");
			if (!action.equals(Intent.ACTION_SCREEN_ON))
			{
				if (action.equals(Intent.ACTION_SCREEN_OFF))
				{
					screenOn = false;
					Logger.logInfoText("lll","SCREEN_OFF");
					sendScreenMessage(1011);
				}
				else
				{
					// Close-system-dialogs intents are matched but cause no state change or
					// message.
					if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
					{
					}
				}
			}
			else
			{
				screenOn = true;
				Logger.logInfoText("lll","SCREEN_ON");
				sendScreenMessage(1010);
			}
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		handleIntent(context, intent);
	}
}
