/*
 * Static connectivity checks over the system ConnectivityManager. isConnected looks only at the
 * active network, while isConnectingOrConnected scans every network and also counts ones still
 * connecting.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	@SuppressWarnings("unused")
	private static final String TAG = NetworkUtils.class.getSimpleName();
	
	/** 判断网络连接是否可用 */
	public static boolean isConnected(Context context) {
		ConnectivityManager connManager = getConnectivityManager(context);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		// A null active network yields false rather than an exception.
		return info != null && info.isConnected();
	}
	
	/** 判断是否有正在连接或者已连接的网络 */
	public static boolean isConnectingOrConnected(Context context) {
		ConnectivityManager connManager = getConnectivityManager(context);
		NetworkInfo[] allNetworkInfo = connManager.getAllNetworkInfo();
		// A null array is treated as no networks and gives false.
		if (allNetworkInfo != null) {
			for (final NetworkInfo info : allNetworkInfo) {
				if (info.isConnectedOrConnecting()) {
					return true;
				}
			}
		}
		return false;
	}
	
	/** 获取系统级联网服务 */
	private static ConnectivityManager getConnectivityManager(Context context) {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
}
