package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/** 设备信息（直接调用android Tel API)，并提供获取AppVersionName方法 */
public final class DeviceInfo2 {
	
	public TelephonyManager telephonyManager;
	public static DeviceInfo2 instance;
	private Context context;

	private DeviceInfo2(Context context) {
		this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		this.context = context;
	}

	/**
	 * The first context is kept; later contexts are ignored.
	 */
	public static DeviceInfo2 getInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		instance = new DeviceInfo2(context);
		return instance;
	}

	/**
	 * Throws NameNotFoundException when the package lookup fails.
	 */
	public static String getAppVersionName(Context context) throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
		return packageInfo.versionName;
	}
}
