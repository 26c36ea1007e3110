/*
 * Listens for connectivity broadcasts once registerReceiver has been called, and on each change
 * sets LockScreenService.enabled. With no usable network the flag is cleared. Otherwise wallpapers
 * are reloaded, four fragments get refresh messages through HandlerRegistry, and the flag follows
 * the network type and, for GPRS, the wifi-only preference. The receiver is a static field, so
 * registering it needs no instance from getInstance.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mideza.lock.base.MyApplication;
import com.mideza.lock.service.LockScreenService;

/**
 * 网络状态变化监听器
 */
public final class NetworkMonitor {
	
	private static NetworkMonitor instance = null;
	private NetworkMonitor() {
		
	}
	
	public static NetworkMonitor getInstance() {
		if (instance == null) {
			instance = new NetworkMonitor();
		}
		return instance;
	}
	
	/**
	 * 向系统注册网络状态广播接收者
	 */
	public static void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on the application context, so it is not tied to any screen's lifecycle.
		MyApplication.getAppContext().registerReceiver(receiver, filter);
	}

	private static BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				Logger.logDebug("mark", "网络状态已经改变");
				ConnectivityManager cm = (ConnectivityManager) MyApplication.getAppContext().
						getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = cm.getActiveNetworkInfo();
				// With no active or no available network, the flag is cleared and all refresh work
				// is skipped.
				if (info == null || !info.isAvailable()) {
					LockScreenService.enabled = false;
				} else {
					Logger.logDebug("mark", "当前网络名称：" + info.getTypeName());
					// A type that neither starts with WIFI nor equals GPRS leaves
					// LockScreenService.enabled as it was.
					String networkType = DeviceUtils.getNetworkType(context);
					WallPaperStore.loadWallPapers();
					HandlerRegistry.sendMessage(CategoryFragment.class, 73729);
					HandlerRegistry.sendMessage(DayRecommendFragment.class, 73730);
					HandlerRegistry.sendMessage(WallpaperFragment.class, 73731);
					HandlerRegistry.sendMessage(UserSendFragment.class, 73732);
					// WIFI (alone or with mobile, "WIFIGPRS") enables and GPRS follows the
					// wifi-only switch.
					if (networkType.startsWith("WIFI")) {
						LockScreenService.enabled = true;
					}
					// 判断是否为GPRS网络，并根据开关设置决定是否启用
					else if (networkType.equals("GPRS")) {
						// GPRS also sends a second message to CategoryFragment before the
						// preference decides the flag.
						HandlerRegistry.sendMessage(CategoryFragment.class, 538312992);
						SwitchPrefs prefs = PrefsProvider.getSwitchPrefs();
						// The flag is on only when wallpaper updates are allowed off wifi.
						if (!prefs.isUpdateWallpaperOnlyInWifi()) {
							LockScreenService.enabled = true;
						} else {
							LockScreenService.enabled = false;
						}
					}
				}
			}
		}
	};

}
