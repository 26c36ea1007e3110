package unnamed;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings pages the app asks the user to visit: the screen-lock choice, the
 * float-window permission and the app's permission page.
 */
public final class RomSettingsHelper {
    private static final String TAG = "RomSettingsHelper";
    private static RomSettingsHelper instance;

    public static RomSettingsHelper getInstance() {
        if (instance == null) {
            instance = new RomSettingsHelper();
        }
        return instance;
    }

    /**
     * Opens the system's screen-lock choice (falling back to the security settings), so the user can
     * switch the system lock off. True when a page was opened.
     */
    public static boolean openSystemLockSettings(Activity activity) {
        return open(activity, new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD))
                || open(activity, new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }

    public static boolean openFloatWindowSettings(Activity activity) {
        return open(activity, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())))
                || openAppPermissionSettings(activity, activity.getPackageName());
    }

    /** The MIUI permission editor of the package, else the package's system details page. */
    public static boolean openAppPermissionSettings(Activity activity, String packageName) {
        return open(activity, new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", packageName))
                || open(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
    }

    private static boolean open(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.logWarn(TAG, intent.getAction() + ": " + e.getMessage());
            return false;
        }
    }
}
