/*
 * Robolectric tests that open each tile of the lock's toolbox and check the tool it starts. setUp
 * clears prefs and the singletons, takes a fresh LockScreenManager and queues a battery message.
 * lockToolBox then queues 1011 and idles, so the battery message is handled first and the lock is
 * up (STATUS_LOCKED) before its toolbox is read. clickTile clicks a tile, takes the activity
 * intent it started and lets the delayed hide run. The tests then build that activity from the
 * intent with Robolectric and drive its views; some checks read static state shared across
 * activity instances, such as FlashlightBase.torchOn.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Size;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mideza.lock.DaemonActivity;
import com.mideza.lock.R;
import com.mideza.lock.TestEnv;
import com.mideza.lock.base.MyApplication;
import com.mideza.lock.components.LockPatternView;
import com.mideza.lock.components.ToolBoxView;
import com.mideza.lock.toolkit.calculater.Calculator;
import com.mideza.lock.toolkit.calculater.CalculatorDisplay;
import com.mideza.lock.toolkit.recorder.SoundRecorder;
import com.mideza.lock.ui.FlashLightActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/** Each tile of the lock toolbox, started from the ToolBoxView in the detail panel of the lock put up on screen off, and the lock's emergency control. */
@RunWith(RobolectricTestRunner.class)
public class ToolboxTest {
    private Application app;
    /**
     * Taken after resetSingletons, so it is the instance this test's messages act on.
     */
    private LockScreenManager manager;

    @Before
    public void setUp() throws Exception {
        TestEnv.resetPrefs();
        LockScreenTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        manager = LockScreenManager.getInstance(app);
        // Queued ahead of any 1011, so it is handled first when lockToolBox idles.
        LockScreenTestSupport.sendBattery(57);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared again so this test's lock, views and windows do not carry into the next test
        // class.
        LockScreenTestSupport.resetSingletons();
    }

    /** Screen off puts the lock up; returns the toolbox of its detail panel. */
    private ToolBoxView lockToolBox() {
        EventDispatcher.getInstance(app).handler.sendEmptyMessage(1011);
        idle();
        assertEquals(LockStatus.STATUS_LOCKED, manager.status);
        // The cast passes and null is returned if the lock view has no such container.
        return (ToolBoxView) manager.lockView.findViewById(R.id.view_detail_toolbox_container);
    }

    /** Clicks a tile of the lock; returns the activity intent it started, after its 1006 has hidden the lock. */
    private Intent clickTile(int id) {
        lockToolBox().findViewById(id).performClick();
        // getNextStartedActivity consumes the intent and gives null when the tile started nothing,
        // which then fails at the flag check. FLAG_ACTIVITY_NEW_TASK is required when an activity
        // is started from a non-activity context.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // idle() runs only messages already due, so the clock is moved 300 ms ahead to run the
        // delayed 1006 that hides the lock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(LockStatus.STATUS_HIDE, manager.status);
        return intent;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button button(View root, String text) {
        // Searches depth-first in child order and returns the first Button whose text equals text
        // exactly, or null.
        if (root instanceof Button && ((Button) root).getText().toString().equals(text)) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int backgroundRes(View view) {
        // Compares the resource the background was created from, so the check does not depend on
        // pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void flashlightTileLightsTheTorchThroughCamera2() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The camera gets a stream configuration map with one 640×480 output and is registered as
        // "0" before the tile is clicked, so the flashlight activity finds it at setup.
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(640, 480)).build());
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);

        Intent intent = clickTile(R.id.view_detail_toolbox_flashlight);
        FlashLightActivity activity = Robolectric.buildActivity(FlashLightActivity.class, intent).setup().get();
        Button toggle = (Button) activity.findViewById(R.id.button);

        toggle.performClick();
        idle(); // the camera opens, the session is configured and the pending torch request is sent
        assertTrue(FlashlightBase.torchOn);
        Camera2Flashlight camera2 = Camera2Flashlight.getInstance(app);
        // 2 and 0 are CaptureRequest.FLASH_MODE_TORCH and FLASH_MODE_OFF.
        assertEquals(Integer.valueOf(2), camera2.requestBuilder.get(CaptureRequest.FLASH_MODE));
        assertEquals(R.mipmap.flashlight_on, backgroundRes(toggle));

        toggle.performClick();
        // Checked without idling, so both the flag and the request's flash mode change within the
        // click.
        assertFalse(FlashlightBase.torchOn);
        assertEquals(Integer.valueOf(0), camera2.requestBuilder.get(CaptureRequest.FLASH_MODE));
        assertEquals(R.mipmap.flashlight_off, backgroundRes(toggle));

        // Lights the torch again through this screen before a second FlashLightActivity is built
        // from the same intent.
        toggle.performClick();
        // Another flashlight screen's first tap turns off the torch that this one lit.
        Button other = (Button) Robolectric.buildActivity(FlashLightActivity.class, intent).setup().get().findViewById(R.id.button);
        other.performClick();
        // torchOn is a static of FlashlightBase, so it reflects the torch whichever screen changed
        // it.
        assertFalse(FlashlightBase.torchOn);
    }

    private static void press(Activity activity, String... keys) {
        for (String key : keys) {
            // Keys are looked up by their exact button text inside R.id.pager; a key that is not
            // shown gives null and a NullPointerException.
            button(activity.findViewById(R.id.pager), key).performClick();
        }
    }

    @Test
    public void calculatorTileEvaluatesAndUpGivesTheLastExpression() {
        Intent intent = clickTile(R.id.view_detail_toolbox_calculator);
        org.robolectric.android.controller.ActivityController<Calculator> controller =
                Robolectric.buildActivity(Calculator.class, intent).setup();
        Calculator activity = controller.get();
        CalculatorDisplay display = (CalculatorDisplay) activity.findViewById(R.id.display);

        // Multiplication binds first: 3×4 = 12, then 12+12 = 24. Evaluated left to right it would
        // be 15×4 = 60.
        press(activity, "1", "2", "+", "3", "\u00D7", "4", "=");
        assertEquals("24", display.getText().toString());

        // A DPAD_UP key release on the display's current view brings back the last evaluated
        // expression.
        display.getCurrentView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals("12+3\u00D74", display.getText().toString());

        activity.onBackPressed(); // leaving the tool puts the lock up again
        // The controller does not move the finished activity through its lifecycle on its own, so
        // pause is driven here. idle then runs the queued messages before the status is read.
        controller.pause();
        idle();
        assertEquals(LockStatus.STATUS_LOCKED, manager.status);
    }

    @Test
    public void divisionByZeroShowsTheErrorText() {
        // Built without a tile intent, so the lock plays no part.
        Calculator activity = Robolectric.buildActivity(Calculator.class).setup().get();
        // Division by zero shows the calculator_error string instead of a number.
        press(activity, "5", "\u00F7", "0", "=");
        CalculatorDisplay display = (CalculatorDisplay) activity.findViewById(R.id.display);
        assertEquals(app.getString(R.string.calculator_error), display.getText().toString());
    }

    @Test
    public void historyCapDropsTheOldestEntryAndKeepsTheCurrentOne() {
        // 120 expressions are pushed, but only 100 entries are kept. With "1+119" at index 98 and
        // a blank current entry after it, the 21 oldest expressions are dropped. undo then steps
        // back from the blank entry to "1+119".
        HistoryList history = new CalculatorState(app).history;
        for (int i = 0; i < 120; i++) {
            history.push("1+" + i);
        }
        assertEquals(100, history.entries.size());
        assertEquals("1+119", history.entries.elementAt(98).expression);
        assertEquals("", history.current().expression);
        assertTrue(history.undo());
        assertEquals("1+119", history.current().expression);
    }

    @Test
    public void recorderTileRecordsAFileAndPlaysItBack() {
        Intent intent = clickTile(R.id.view_detail_toolbox_recorder);
        SoundRecorder activity = Robolectric.buildActivity(SoundRecorder.class, intent).setup().get();
        Button record = (Button) activity.findViewById(R.id.recorder_record);

        record.performClick();
        // The first click starts recording and relabels the button recorder_stop. The second stops
        // it and shows the file's path in recorder_file.
        assertEquals(app.getString(R.string.recorder_stop), record.getText().toString());
        record.performClick();
        File file = new File(((TextView) activity.findViewById(R.id.recorder_file)).getText().toString());
        assertTrue(file.isFile());
        assertEquals(new File(SoundRecorder.RECORD_DIR), file.getParentFile());

        // ShadowMediaPlayer needs media info registered for a data source before that source is
        // played; here it is 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Captures the shadow of the player the activity creates; the one-element array lets the
        // lambda store it.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        activity.findViewById(R.id.recorder_play).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), player[0].getDataSource());
    }

    @Test
    public void memoryTileCleansAndShowsUsageWhenFinished() throws Exception {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4000;
        // 3000 of 4000 is in use, so the tile should end at 75%.
        info.availMem = 1000;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
        ToolBoxView toolBox = lockToolBox();
        View tile = toolBox.findViewById(R.id.view_detail_toolbox_memory);
        TextView usage = (TextView) toolBox.findViewById(R.id.view_detail_toolbox_memory_current);

        tile.performClick();
        assertFalse(tile.isEnabled());
        assertEquals(app.getString(R.string.memory_clearing_toast), usage.getText().toString());
        // The result arrives asynchronously: the wait polls until a 1051 message is queued on the
        // dispatcher's handler.
        TestEnv.await(() -> EventDispatcher.getInstance(app).handler.hasMessages(1051));
        idle(); // 1051 reaches the lock's DetailView.updateMemory
        assertEquals("75%", usage.getText().toString());
        assertTrue(tile.isEnabled());
    }

    @Test
    public void ringerTileCyclesTheModeAndTheIconFollows() {
        SceneModeManager manager = SceneModeManager.getInstance(app);
        // Starting in silent mode makes the cycle normal, vibrate, silent, ending where it began.
        manager.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ToolBoxView toolBox = lockToolBox();
        View tile = toolBox.findViewById(R.id.view_detail_toolbox_scene_mode);
        android.widget.ImageView icon = (android.widget.ImageView) toolBox.findViewById(R.id.view_detail_toolbox_scene_mode_current);
        assertEquals(R.mipmap.views_toolbox_scene_mode_slient, shadowOf(icon.getDrawable()).getCreatedFromResId());

        int[] modes = {AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT};
        int[] icons = {R.mipmap.views_toolbox_scene_mode_bell, R.mipmap.views_toolbox_scene_mode_vibration,
                R.mipmap.views_toolbox_scene_mode_slient};
        for (int i = 0; i < modes.length; i++) {
            tile.performClick();
            assertEquals(modes[i], manager.audioManager.getRingerMode());
            // Each click moves the mode one step on, and the icon resource changes with it.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void cameraTileStartsTheCameraAndComingBackShowsTheLock() {
        Intent intent = clickTile(R.id.view_detail_toolbox_camera);
        // The camera tile starts DaemonActivity with LOADMODE 2, and that activity in turn starts
        // the still-image camera.
        assertEquals(2, intent.getIntExtra("LOADMODE", -1));
        org.robolectric.android.controller.ActivityController<DaemonActivity> controller =
                Robolectric.buildActivity(DaemonActivity.class, intent).setup();
        Intent camera = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, camera.getAction());

        // Pausing and resuming stands for coming back from the camera: the activity finishes, and
        // after idle the lock is up again.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        idle();
        assertEquals(LockStatus.STATUS_LOCKED, manager.status);
    }

    @Test
    public void theLocksEmergencyControlStepsAsideForTheEmergencyDialer() {
        MyApplication.getLockPatternUtils().saveLockPattern(java.util.Arrays.asList(LockPatternView.Cell.of(0, 0),
                LockPatternView.Cell.of(1, 1), LockPatternView.Cell.of(2, 2), LockPatternView.Cell.of(2, 1)));
        PrefsProvider.getAppPrefs().setLockMode(1);
        lockToolBox();
        manager.lockView.findViewById(R.id.view_info_layer_urgent_call).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DaemonActivity.class.getName(), intent.getComponent().getClassName());
        // The emergency control starts DaemonActivity with LOADMODE 1, not the dialer directly.
        assertEquals(1, intent.getIntExtra("LOADMODE", -1));
        // Unlike clickTile, a plain idle() is enough here for the lock to reach STATUS_HIDE.
        idle();
        assertEquals(LockStatus.STATUS_HIDE, manager.status);
        DaemonActivity activity = Robolectric.buildActivity(DaemonActivity.class, intent).setup().get();
        Intent dialer = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.phone.EmergencyDialer", dialer.getComponent().getClassName());

        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. DaemonActivity must still set up, and then finish after pause
        // and resume.
        shadowOf(app).checkActivities(true); // a device without that dialer
        org.robolectric.android.controller.ActivityController<DaemonActivity> controller =
                Robolectric.buildActivity(DaemonActivity.class, intent).setup();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
