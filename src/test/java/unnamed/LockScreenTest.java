/*
 * Robolectric tests of the lock screen, driven through the event dispatcher's handler. Screen-off
 * messages put the lock window up, swipes and patterns take it down, calls and launched tools hide
 * it and bring it back, and a new wallpaper rebuilds its view. setUp resets prefs and singletons
 * and feeds a battery level of 57 before each test, and tearDown resets the singletons again so no
 * lock state carries between tests. Results are read from manager.status and from the visibility
 * of the host view that wraps manager.lockView.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.LockScreenTestSupport.app;
import static unnamed.LockScreenTestSupport.idle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.TestEnv;
import com.mideza.lock.base.MyApplication;
import com.mideza.lock.components.InfoLayerView;
import com.mideza.lock.components.LockPatternView;
import com.mideza.lock.components.LockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private LockScreenManager manager;
    private MessageDispatcher handler;

    @Before
    public void setUp() throws Exception {
        TestEnv.resetPrefs();
        LockScreenTestSupport.resetSingletons();
        // Taken after the reset, so this is the instance that the test's messages drive.
        manager = LockScreenManager.getInstance(app());
        handler = EventDispatcher.getInstance(app()).handler;
        // Sent before any lock comes up, so the info layer reads 57%.
        LockScreenTestSupport.sendBattery(57);
    }

    @org.junit.After
    public void tearDown() throws Exception {
        LockScreenTestSupport.resetSingletons();
    }

    /**
     * Showing and hiding are checked on the lock view's parent, the host placed in the window
     * list.
     */
    private View host() {
        return (View) manager.lockView.getParent();
    }

    @Test
    public void screenOffPutsTheLockUpAndASwipeUnlocksIt() {
        // Mode 0 with a follow sentence set; message 1011 then builds and shows the lock.
        PrefsProvider.getAppPrefs().setLockMode(0);
        PrefsProvider.getAppPrefs().setSentenceFollow("早起的人看得到日出");
        handler.sendEmptyMessage(1011);
        idle();
        assertEquals(LockStatus.STATUS_LOCKED, manager.status);
        assertTrue(LockScreenTestSupport.windows().contains(host()));
        assertEquals(View.VISIBLE, host().getVisibility());
        InfoLayerView info = (InfoLayerView) manager.lockView.findViewById(R.id.content_info_views);
        assertEquals("57%", ((TextView) info.findViewById(R.id.view_info_layer_battery_num)).getText().toString());
        // Time must be two digits, a colon and two digits; the date is year/month/day followed by
        // a comma and the weekday.
        assertTrue(((TextView) info.findViewById(R.id.view_info_layer_datetime_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) info.findViewById(R.id.view_info_layer_datetime_date)).getText().toString()
                .matches("\\d{4}/\\d\\d/\\d\\d , 星期."));
        assertEquals("早起的人看得到日出", ((TextView) info.findViewById(R.id.view_info_layer_sentence)).getText().toString());

        // Half the screen width from LayoutConfig is passed to swipe.
        LockScreenTestSupport.swipe(manager.lockView, LayoutConfigWidth() / 2f);
        idle();
        assertEquals(LockStatus.STATUS_UNLOCK, manager.status);
        assertEquals(View.GONE, host().getVisibility());
    }

    @Test
    public void reloadingTheInfoLayerBuildsItOnce() {
        handler.sendEmptyMessage(1011);
        idle();
        InfoLayerView info = (InfoLayerView) manager.lockView.findViewById(R.id.content_info_views);
        int children = info.getChildCount();
        // Reloading a layer that is already built must not add a second copy of its children.
        info.reload();
        assertEquals(children, info.getChildCount());
    }

    private static int LayoutConfigWidth() {
        return LayoutConfig.getInstance().screenWidth;
    }

    @Test
    public void fiveWrongPatternsLockTheInputFor30Seconds() {
        List<LockPatternView.Cell> right = Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(1, 1),
                LockPatternView.Cell.of(2, 2), LockPatternView.Cell.of(2, 1));
        List<LockPatternView.Cell> wrong = Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(0, 1),
                LockPatternView.Cell.of(0, 2), LockPatternView.Cell.of(1, 2));
        // The right pattern is saved and mode 1 set, so 1011 places the pattern view inside
        // lockView.
        MyApplication.getLockPatternUtils().saveLockPattern(right);
        PrefsProvider.getAppPrefs().setLockMode(1);
        handler.sendEmptyMessage(1011);
        idle();
        PatternUnlockView pattern = PatternUnlockView.getInstance(app());
        assertSame(pattern.getView().getParent(), manager.lockView);

        // Five wrong tries disable input; after 2 s of looper time the countdown text shows, and
        // 31 s more enable it again.
        for (int i = 0; i < 5; i++) {
            pattern.onPatternDetected(wrong);
        }
        assertFalse(pattern.patternView.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(pattern.infoText.getText().toString().matches("\\d+ 秒后重试"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(pattern.patternView.isEnabled());

        // The right pattern then unlocks and hides the host.
        pattern.onPatternDetected(right);
        idle();
        assertEquals(LockStatus.STATUS_UNLOCK, manager.status);
        assertEquals(View.GONE, host().getVisibility());
    }

    @Test
    public void aRingingCallHidesTheLockAndItsEndShowsItAgain() {
        handler.sendEmptyMessage(1011);
        idle();
        // The ringing message carries a number key set to null; the lock hides, and message 1005
        // shows it again.
        Message ringing = handler.obtainMessage(1006);
        ringing.setData(new Bundle());
        ringing.getData().putString("number", null);
        handler.sendMessage(ringing);
        idle();
        assertEquals(LockStatus.STATUS_HIDE, manager.status);
        assertEquals(View.GONE, host().getVisibility());
        handler.sendEmptyMessage(1005);
        idle();
        assertEquals(LockStatus.STATUS_LOCKED, manager.status);
        assertEquals(View.VISIBLE, host().getVisibility());
    }

    @Test
    public void aToolOrShareLaunchHidesTheLockUntilItsResult() {
        handler.sendEmptyMessage(1011);
        idle();
        // Here 1006 is sent with no data, and 1040 brings the lock back.
        handler.sendEmptyMessage(1006);
        idle();
        assertEquals(LockStatus.STATUS_HIDE, manager.status);
        handler.sendEmptyMessage(1040);
        idle();
        assertEquals(LockStatus.STATUS_LOCKED, manager.status);
        assertEquals(View.VISIBLE, host().getVisibility());
    }

    @Test
    public void aNewWallpaperWhileLockedRebuildsTheLockView() {
        handler.sendEmptyMessage(1011);
        idle();
        // 1055 must replace lockView, detach the old view and leave the host with only the new
        // child.
        LockView old = manager.lockView;
        handler.sendEmptyMessage(1055);
        idle();
        assertNotSame(old, manager.lockView);
        assertNull(old.getParent());
        assertEquals(View.VISIBLE, host().getVisibility());
        assertEquals(1, ((android.view.ViewGroup) host()).getChildCount());
    }
}
