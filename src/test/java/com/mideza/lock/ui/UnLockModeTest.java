/*
 * Checks the unlock-mode screen and the pattern lock end to end. Choosing the pattern row opens
 * pattern creation, and drawing the same pattern twice saves lock mode 1. The lock window raised
 * afterwards accepts only that pattern. draw feeds synthetic touches straight into a
 * LockPatternView. lockEvent posts to the EventDispatcher and drains the queue, so asserts that
 * follow see settled state. Lock mode 0 goes with no password, as the refusal test and the
 * no-password row both show.
 */
package com.mideza.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.TestEnv;
import com.mideza.lock.components.LockPatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.EventDispatcher;
import unnamed.LockHostLayoutAccess;
import unnamed.LockScreenTestSupport;
import unnamed.PrefsProvider;

@RunWith(RobolectricTestRunner.class)
public class UnLockModeTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.resetPrefs();
        LockScreenTestSupport.resetSingletons();
    }

    @After
    public void tearDown() throws Exception {
        LockScreenTestSupport.resetSingletons();
    }

    /** The screen goes off (the lock goes up) or the lock is unlocked. */
    private static void lockEvent(int code) {
        // The message goes through the dispatcher's handler, and idle lets that handler and any
        // window changes it posts run before the method returns.
        EventDispatcher.getInstance(LockScreenTestSupport.app()).handler.sendEmptyMessage(code);
        LockScreenTestSupport.idle();
    }

    /** Draws the cells (numbered 1 to 9 row by row) in one stroke. */
    private static void draw(LockPatternView view, int... cells) {
        // All events share one timestamp, and they are handed straight to onTouchEvent rather than
        // dispatched through a window.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Column is (n-1)%3 and row is (n-1)/3, and centres sit at odd sixths of the size. For
            // cell 6 on a 1080x1920 view: x = 180 * (2*2+1) = 900 and y = 320 * (1*2+1) = 960.
            float x = view.getWidth() / 6f * ((cells[i] - 1) % 3 * 2 + 1);
            float y = view.getHeight() / 6f * ((cells[i] - 1) / 3 * 2 + 1);
            // The first point is DOWN and the rest are MOVE, then an UP at the last point ends the
            // stroke. A view of width 0 would put every cell at the origin.
            view.onTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void patternRowCreatesThePatternTheLockScreenThenAsksFor() {
        // The lock service has started and the lock has been up once without a password.
        LockScreenTestSupport.sendBattery(50);
        lockEvent(1011);
        // The second event comes after the first, so the lock has been up and then unlocked before
        // the mode is changed.
        lockEvent(1041);
        UnLockModeActivity modes = Robolectric.buildActivity(UnLockModeActivity.class).setup().get();
        modes.findViewById(R.id.lock_mode_pattern_content).performClick();
        Intent started = shadowOf(modes).getNextStartedActivity();
        assertEquals(PatternCreateActivity.class.getName(), started.getComponent().getClassName());

        // visible() attaches the activity's window so the pattern view is given a real size;
        // without it, draw would compute every cell at 0,0.
        PatternCreateActivity create = Robolectric.buildActivity(PatternCreateActivity.class, started).setup().visible().get();
        LockPatternView view = (LockPatternView) create.findViewById(R.id.pattern_view);
        // The first stroke sets the pattern and the second confirms it. Four cells pass the length
        // check that three cells fail in the refusal test.
        draw(view, 1, 5, 9, 6);
        draw(view, 1, 5, 9, 6);
        LockScreenTestSupport.idle();
        assertTrue(create.isFinishing());
        assertEquals(1, PrefsProvider.getAppPrefs().getLockMode());

        lockEvent(1011);
        View lock = LockScreenTestSupport.window(LockHostLayoutAccess.type());
        // The lock view is measured and laid out by hand at 1080x1920 so that security_view has a
        // non-zero size before draw computes cell centres.
        lock.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lock.layout(0, 0, 1080, 1920);
        LockPatternView asked = (LockPatternView) lock.findViewById(R.id.security_view);
        // A wrong pattern leaves the lock VISIBLE; only the saved 1-5-9-6 hides it.
        draw(asked, 1, 2, 3, 6);
        LockScreenTestSupport.idle();
        assertEquals(View.VISIBLE, lock.getVisibility());
        draw(asked, 1, 5, 9, 6);
        LockScreenTestSupport.idle();
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void shortOrMismatchedPatternIsRefused() {
        PatternCreateActivity create = Robolectric.buildActivity(PatternCreateActivity.class).setup().visible().get();
        LockPatternView view = (LockPatternView) create.findViewById(R.id.pattern_view);
        TextView hint = (TextView) create.findViewById(R.id.pattern_hint);
        // Three cells give the too-short hint, and the next stroke, 1-2-3-6, is then treated as
        // the first entry, as the mismatch that follows shows.
        draw(view, 1, 2, 3);
        assertEquals(create.getString(R.string.pattern_too_short), hint.getText().toString());
        draw(view, 1, 2, 3, 6);
        draw(view, 1, 2, 3, 5);
        assertEquals(create.getString(R.string.pattern_mismatch), hint.getText().toString());
        // After a mismatch, drawing 1-2-3-6 brings back the confirm hint instead of finishing, and
        // the lock mode stays 0.
        draw(view, 1, 2, 3, 6);
        assertEquals(create.getString(R.string.pattern_confirm), hint.getText().toString());
        assertFalse(create.isFinishing());
        assertEquals(0, PrefsProvider.getAppPrefs().getLockMode());
    }

    @Test
    public void noPasswordRowSavesModeZero() {
        // Mode 1 is saved beforehand so that the pattern check mark is shown on open; the
        // no-password row must then save 0 and move the mark.
        PrefsProvider.getAppPrefs().setLockMode(1);
        ActivityController<UnLockModeActivity> controller = Robolectric.buildActivity(UnLockModeActivity.class).setup();
        UnLockModeActivity modes = controller.get();
        assertEquals(View.VISIBLE, modes.findViewById(R.id.lock_mode_pattern_checked).getVisibility());
        modes.findViewById(R.id.lock_mode_no_password_content).performClick();
        assertEquals(0, PrefsProvider.getAppPrefs().getLockMode());
        assertEquals(View.VISIBLE, modes.findViewById(R.id.lock_mode_no_password_checked).getVisibility());
    }
}
