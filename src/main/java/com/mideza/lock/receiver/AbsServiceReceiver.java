/*
 * Base for service-owned broadcast receivers; subclasses supply the filter and the intent
 * handling, and post results to the handler of the service's EventDispatcher instance.
 */
package com.mideza.lock.receiver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import unnamed.EventDispatcher;

/**
 * 基础的Service接收者
 * 
 */
public abstract class AbsServiceReceiver extends BroadcastReceiver
{
	
	protected Class serviceClass;
	
	protected Handler handler;
	
	public AbsServiceReceiver(Service service)
	{
		this.serviceClass = service.getClass();
		this.handler = EventDispatcher.getInstance(service).handler;
	}
	
	protected abstract IntentFilter createIntentFilter();
	
	protected abstract void handleIntent(Context context, Intent intent);
	
	public final void register(Context context)
	{
		// registerReceiver returns the matching sticky broadcast or null, so handleIntent runs
		// once immediately and must accept null.
		handleIntent(context, context.registerReceiver(this, createIntentFilter()));
	}
}
