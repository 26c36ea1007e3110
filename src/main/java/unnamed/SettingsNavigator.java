package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.mideza.lock.base.MyApplication;

/**
 * Opens system settings pages for callers that hold no Context: the application context starts
 * them in a new task.
 */
public final class SettingsNavigator {

    /** The app's notification settings page. */
    public static void openNotificationSettings() {
        Context context = MyApplication.getAppContext();
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logWarn("SettingsNavigator", e.getMessage());
        }
    }
}
