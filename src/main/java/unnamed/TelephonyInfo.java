/*
 * Caches one TelephonyManager, looked up from the context given to the first getInstance call, and
 * offers a static lookup of the app's versionName. The instance is built lazily and then returned
 * to every later caller.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/** 设备信息（直接调用android Tel API)，并提供获取AppVersionName方法 */
public final class TelephonyInfo {
	
	public TelephonyManager telephonyManager;
	public static TelephonyInfo instance;
	private Context context;

	private TelephonyInfo(Context context) {
		this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		this.context = context;
	}

	/**
	 * The first context is kept; later contexts are ignored.
	 */
	public static TelephonyInfo getInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		instance = new TelephonyInfo(context);
		return instance;
	}

	/**
	 * Throws NameNotFoundException when the package lookup fails.
	 */
	public static String getAppVersionName(Context context) throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		// Flags 0 ask for no extra package data; only versionName is read, and it is null when the
		// manifest sets none.
		PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
		return packageInfo.versionName;
	}
}
