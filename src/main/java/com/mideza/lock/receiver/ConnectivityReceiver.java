/*
 * Follows network connectivity broadcasts, works out whether a network is usable and whether it is
 * Wi-Fi, and on each real change updates its state, looks up a local IP address and posts message
 * 1003 to the dispatcher's handler. handleConnectivityChange is the single entry point for both
 * registration and later broadcasts; it picks its data source by platform level and funnels every
 * result into updateConnectivity, which drops repeats.
 */
package com.mideza.lock.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import unnamed.Logger;

/**
 * 网络状态接收者
 * 
 */
public class ConnectivityReceiver extends AbsServiceReceiver
{
	/**
	 * Static like mobileConnected, so shared by every instance, while the two flags below belong
	 * to each instance.
	 */
	private static String ipAddress = null;
	
	private static boolean mobileConnected = false;
	
	/**
	 * Both flags start false, so an initial unavailable report changes nothing and sends no
	 * message.
	 */
	private boolean networkAvailable = false;
	
	private boolean wifiAvailable = false;
	
	static final String tag = ConnectivityReceiver.class.getSimpleName();
	
	public ConnectivityReceiver(Service service)
	{
		super(service);
		Logger.logInfoText(tag, "ConnectivityReceiver created by " + service.getClass().getSimpleName());
	}
	
	private void updateConnectivity(boolean available, boolean wifi)
	{
		// Only a change in either flag leads to logging, an address lookup and a message; repeated
		// identical reports are dropped.
		if (networkAvailable != available || wifiAvailable != wifi)
		{
			Logger.logInfoText(tag, "new connectivity status: " + "network = " + Boolean.toString(available)
					+ ", wifi = " + Boolean.toString(wifi));
			
			networkAvailable = available;
			// Wi-Fi is kept only while a network is available; for example available true and wifi
			// false gives mobileConnected true.
			wifiAvailable = (networkAvailable) ? wifi : false;
			mobileConnected = available && !wifi;
			
			ipAddress = getLocalIpAddress();
			
			Message msg = handler.obtainMessage();
			msg.what = 1003;
			
			Bundle data = new Bundle();
			// The raw arguments are sent rather than the stored fields; callers pass wifi false
			// whenever available is false, so the two agree.
			data.putBoolean("IsNetworkAvailable", available);
			data.putBoolean("IsWifiAvailable", wifi);
			msg.setData(data);
			
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * @param context Context
	 * @param info NetworkInfo to check, or null to use the active network
	 * @return true if the network is connected and background data is allowed
	 */
	private static boolean isNetworkAvailable(Context context, NetworkInfo info)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean available = false;
		
		// A null info falls back to the currently active network; if that is also null the result
		// is false.
		if (info == null)
		{
			info = connectivityManager.getActiveNetworkInfo();
		}
		if (info != null)
		{
			// Being connected is not enough: the background data setting must also be on.
			if ((info != null) && info.isConnected()
					&& connectivityManager.getBackgroundDataSetting() == true)
			{
				available = true;
			}
		}
		return available;
	}
	
	/**
	 * @param info network info, may be null
	 * @return true if is WiFi
	 */
	private static boolean isWifi(NetworkInfo info)
	{
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
	
	private static String getLocalIpAddress()
	{
		try
		{
			// Returns the first non-loopback address across interfaces in enumeration order, which
			// may be IPv4 or IPv6; null when there is none or listing fails.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();en.hasMoreElements();)
			{
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();enumIpAddr.hasMoreElements();)
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress())
					{
						return inetAddress.getHostAddress();
					}
				}
			}
		}
		catch (SocketException ex)
		{
			Logger.logErrorText("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}
	
	private void handleConnectivityChange(Context context, Intent intent)
	{
		if (intent != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
		{
			Logger.logInfoText(tag, "Got new CONNECTIVITY_CHANGE intent.");
			// Before Ice Cream Sandwich the NetworkInfo extra is read directly.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (isNetworkAvailable(context, networkInfo))
				{
					updateConnectivity(true, isWifi(networkInfo));
				}
				else
				{
					updateConnectivity(false, false);
				}
			}
			else
			{
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// From Ice Cream Sandwich on, a network type extra is preferred and its current
				// state is queried from ConnectivityManager; without it the NetworkInfo extra is
				// used, and with neither extra nothing happens.
				boolean hasNetworkTypeExtra = intent.hasExtra(ConnectivityManager.EXTRA_NETWORK_TYPE);
				if (!hasNetworkTypeExtra)
				{
					Logger.logWarn(tag, "Not found \"networkType\" in parcelable.");
					if (intent.hasExtra(ConnectivityManager.EXTRA_NETWORK_INFO))
					{
						NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
						
						if (isNetworkAvailable(context, networkInfo))
						{
							updateConnectivity(true, isWifi(networkInfo));
						}
						else
						{
							updateConnectivity(false, false);
						}
					}
				}
				else
				{
					int netType = intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE,-1);
					// -1 is the default given to getIntExtra; in that case only a warning is
					// logged.
					if (netType != -1)
					{
						boolean connected = connectivityManager.getNetworkInfo(netType).isConnected();
						if (connected)
						{
							updateConnectivity(true, netType == ConnectivityManager.TYPE_WIFI);
						}
						else
						{
							updateConnectivity(false, false);
						}
					}
					else
					{
						Logger.logWarn(tag, "networkType = null.");
					}
				}
			}
		}
	}
	
	@Override
	protected final IntentFilter createIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		return filter;
	}
	
	@Override
	protected final void handleIntent(Context context, Intent intent) {
		handleConnectivityChange(context, intent);
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		context = context.getApplicationContext();
		handleConnectivityChange(context, intent);
	}
}
