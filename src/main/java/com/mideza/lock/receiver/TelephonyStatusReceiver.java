/*
 * Turns phone call state broadcasts into messages for the dispatcher's handler: 1005 when idle,
 * 1006 when ringing with the incoming number in a Bundle, and 1007 when off hook.
 */
package com.mideza.lock.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import unnamed.Logger;

/**
 * 电话状态接收者
 * 
 */
public class TelephonyStatusReceiver extends AbsServiceReceiver
{
	static final String tag = TelephonyStatusReceiver.class.getSimpleName();
	/**
	 * Public alias of tag for use outside the package.
	 */
	public static final String logTag = tag;
	
	public TelephonyStatusReceiver(Service service)
	{
		super(service);
		Logger.logInfoText(tag, "TelephonyStatusReceiver created by " + service.getClass().getSimpleName());
	}
	
	@Override
	protected final IntentFilter createIntentFilter() {
		// register passes the sticky result for this action, or null when there is none, which
		// handleIntent ignores.
		return new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
	}
	
	@Override
	protected final void handleIntent(Context context, Intent intent)
	{
		if (intent != null)
		{
			String action = intent.getAction();
			Logger.logInfoText(tag, "Got new \"" + action + "\" intent.");
			if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action))
			{
				String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
				// Idle
				if (!state.equals(TelephonyManager.EXTRA_STATE_IDLE))
				{
					// Ringing
					if (state.equals(TelephonyManager.EXTRA_STATE_RINGING))
					{
						Message msg = handler.obtainMessage();
						msg.what = 1006;
						Bundle data = new Bundle();
						// getStringExtra returns null when the number extra is absent, so null is
						// then stored under the number key.
						data.putString("number", intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
						msg.setData(data);
						handler.sendMessage(msg);
					}
					// Offhook
					else
					{
						// Any state other than idle, ringing or off hook sends nothing.
						if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
						{
							handler.sendEmptyMessage(1007);
						}
					}
				}
				else
				{
					handler.sendEmptyMessage(1005);
				}
			}
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		handleIntent(context, intent);
	}
}
