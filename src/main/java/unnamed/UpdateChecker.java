/*
 * Holds the shared state of an update check: the context, the loading and progress dialogs, the
 * current update dialog, and the dialogShowing flag that the update callbacks read and set.
 * getInstance replaces the checker whenever a different context is passed, and the replacement
 * starts with dialogShowing false. getVersionName reads the app's own version name.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mideza.lock.components.DialogFactoryUpdate;

/**
 * 检测是否需要更新，如果需要更新的话，展示更新信息
 */
public final class UpdateChecker {
	private static UpdateChecker instance;
	public Context context;
	public LoadingDialog loadingDialog;
	public ProgressDialog progressDialog;
	DialogFactoryUpdate updateDialog;
	boolean dialogShowing = false;

	private UpdateChecker(Context context) {
		this.context = context;
	}

	/**
	 * One checker per context, so dialogShowing spans the manual and the daily check. A null
	 * context throws.
	 */
	public static UpdateChecker getInstance(Context activity) {
		if (activity == null) {
			throw new IllegalArgumentException(
					"Argument context can't be null!!!");
		}
		// Contexts are compared by reference, so a new activity instance drops the old checker
		// together with its dialogs.
		if (instance == null || instance.context != activity) instance = new UpdateChecker(activity);
		return instance;
	}

	public final String getVersionName() throws PackageManager.NameNotFoundException {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// Flags of 0 request only the basic package info, which is enough for versionName.
		PackageInfo packInfo = packageManager.getPackageInfo(
				context.getPackageName(), 0);
		return packInfo.versionName;
	}

}
