/*
 * Drives the app through its first-run flow under Robolectric, following each activity to the one
 * it starts. start() uses launch to build the launcher intent and follow to build each activity in
 * turn. follow saves each picture, then idles the main looper until another start is queued. save
 * renders the decor view offscreen to a PNG. The shots counter spans both launches.
 */
package com.mideza.lock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.mideza.lock.ui.GuideActivity;
import com.mideza.lock.ui.GuideSettingActivity;
import com.mideza.lock.ui.LauncherActivity;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would (README): LauncherActivity with the content server stand-in
 * running, following each activity it starts, printing each screen and saving its picture under
 * target/screens/. The first launch ends in the guide; the runner then goes through the guide and
 * the setup screen as a user would, and the second launch ends on the home page.
 * Run: mvn -q -B test -Dtest=StartApp (not part of the test run: the class name is no test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Counted over the whole run, so file names sort in the order the screens appeared, e.g.
     * launch1-1 before launch1-2.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        ContentServer server = TestEnv.startServer();
        // Named before any activity runs, since DeviceUtils reads the network type name.
        TestEnv.nameNetworks();
        try {
            Activity last = launch(1);
            ((ViewPager) last.findViewById(R.id.launchpager)).setCurrentItem(2);
            last.findViewById(R.id.enter_home).performClick();
            Activity setup = follow(shadowOf(last).getNextStartedActivity(), 1);
            ((CheckBox) setup.findViewById(R.id.user_agreement_is_open_lock)).setChecked(true);
            setup.findViewById(R.id.go_to_home).performClick();
            follow(shadowOf(setup).getNextStartedActivity(), 1);
            launch(2);
        } finally {
            // In finally, so a failing step still stops the server.
            server.stop();
        }
    }

    private Activity launch(int n) throws Exception {
        System.out.println("launch " + n + ":");
        return follow(new Intent(Intent.ACTION_MAIN).setClassName("com.mideza.lock", LauncherActivity.class.getName()), n);
    }

    /** Starts the activity of the intent and each one it starts by itself (within 3 s); returns the last. */
    private Activity follow(Intent intent, int n) throws Exception {
        Activity activity = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            save(activity, n);
            // Up to 60 rounds of a 50 ms sleep plus a main-looper idle, about 3 s; it leaves early
            // once a start is queued.
            for (int i = 0; i < 60 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Null when nothing was started, which ends the loop and leaves the current activity
            // as the one returned.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    private void save(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measured and laid out by hand at 480x800, so every picture has the same size whatever
        // screen is emulated.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screens", "launch" + n + "-" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  " + activity.getClass().getSimpleName() + "  -> " + file);
    }
}
