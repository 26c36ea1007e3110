/*
 * Test helpers for the lock-screen tests under Robolectric. resetSingletons nulls each listed
 * class's static instance and restores a few static flags, and runs before and after each test so
 * no lock state carries between tests. The other helpers drive the app from outside: sendBattery
 * queues a battery message on EventDispatcher's handler, connectWifiAndMobile fills the shadow
 * connectivity manager, windows and window read views added through the shadow window manager, and
 * swipe sends a touch pair. Queued messages run only once the main looper is idled, as idle does.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mideza.lock.base.MyApplication;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

/** Lock-screen test set-up: the lock's process-wide singletons start afresh in each test and are dropped after it. */
public final class LockScreenTestSupport {

    public static void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[] {EventDispatcher.class, LockScreenManager.class, SimpleScreenView.class,
                PatternUnlockView.class, ShareHelper.class, ShareLinks.class, FloatNoticeWindow.class}) {
            // Each listed class must have a static field named instance; a missing one throws
            // NoSuchFieldException, and set(null, null) works only on a static field. The next
            // getInstance call then builds a fresh object.
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // As the lock service's start leaves them before the related wallpapers arrive.
        WallPaperStore.wallPapers = new java.util.ArrayList<>();
        WallPaperStore.wallPaperUrls = new java.util.ArrayList<>();
        CallStateListener.inCall = false;
        com.mideza.lock.receiver.ScreenStatusReceiver.screenOn = true;
    }

    /** The battery state, as the battery receiver sends it when the lock service starts. */
    public static void sendBattery(int level) {
        android.os.Bundle battery = new android.os.Bundle();
        battery.putBoolean("InCharging", true);
        battery.putInt("Level", level);
        battery.putInt("Scale", 100);
        // getInstance recreates the dispatcher if resetSingletons cleared it. The message is only
        // queued and is handled at the next idle of the main looper. With scale 100, a level of 57
        // is 57 percent.
        android.os.Message message = EventDispatcher.getInstance(app()).handler.obtainMessage(1002);
        message.setData(battery);
        message.sendToTarget();
    }

    /** Wi-Fi and mobile data both connected, named as on a device. */
    public static void connectWifiAndMobile() {
        android.net.ConnectivityManager net = (android.net.ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = network(android.net.ConnectivityManager.TYPE_WIFI, "WIFI");
        shadowOf(net).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(net).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, network(android.net.ConnectivityManager.TYPE_MOBILE, "MOBILE"));
        // Both types report connected, but the active network is the Wi-Fi one.
        shadowOf(net).setActiveNetworkInfo(wifi);
    }

    private static android.net.NetworkInfo network(int type, String name) {
        android.net.NetworkInfo info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, type, 0, true, android.net.NetworkInfo.State.CONNECTED);
        // Writes the private mTypeName so getTypeName() returns the given name.
        org.robolectric.util.ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    public static Context app() {
        return MyApplication.getAppContext();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views now in windows of the app. */
    public static List<View> windows() {
        ShadowWindowManagerImpl shadow = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        return shadow.getViews();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T window(Class<T> type) {
        for (View view : windows()) {
            // Returns the first window view of the type in the shadow's order, or null when none
            // is shown.
            if (type.isInstance(view)) {
                return (T) view;
            }
        }
        return null;
    }

    public static void swipe(View view, float dx) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 800, 0));
        // The up event comes 200 ms after the down at (100, 800), moved by dx sideways and 20 px
        // lower, with no move events between. A positive dx swipes right.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100 + dx, 820, 0));
    }
}
