/*
 * Helpers for Robolectric wallpaper and upload tests that advance the main looper between short
 * sleeps, so replies posted by worker threads get handled. tab builds the home page and returns a
 * tab's fragment. scrollToEnd and pull work on a PullToRefreshListView's inner list, and pull
 * feeds it a synthetic drag.
 */
package com.mideza.lock;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.ListView;

import com.mideza.lock.ui.HomePageActivity;
import com.mideza.lock.utils.PullToRefreshListView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.DeviceUtils;
import unnamed.PrefsProvider;

/** What the wallpaper and upload tests share: a home page tab, scrolling, pulling, waiting for replies. */
public final class WallpaperTests {

    /**
     * Runs the main thread (replies, animations, layout) until the condition holds (at most 10 s),
     * then a little longer for what follows from it.
     */
    public static void settle(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper 50 ms and sleeps 20 ms so worker threads can post; 200
        // rounds cap it at 10 s of looper time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Three more rounds (150 ms of looper time) let follow-up posts run even when the
        // condition held at once.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Opens the home page and taps the tab's button, as the user does; returns the pager's fragment. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(int index) throws InterruptedException {
        PrefsProvider.getAppPrefs().setCurrentDate(DeviceUtils.getTodayDate());
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // index picks the button, 0 for btn_one up to 3 for btn_four; any other value throws
        // ArrayIndexOutOfBoundsException.
        home.findViewById(new int[] {R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four}[index]).performClick();
        T fragment = (T) home.fragments.get(index);
        settle(() -> fragment.getView() != null);
        return fragment;
    }

    public static ListView list(PullToRefreshListView pull) {
        return (ListView) pull.refreshableView;
    }

    /** Scrolls to the last row, as the user does to reach the next page. */
    public static void scrollToEnd(PullToRefreshListView pull) throws InterruptedException {
        // getCount includes header and footer rows, so this selects the very last row: a count of
        // 21 selects position 20.
        list(pull).setSelection(list(pull).getCount() - 1);
        settle(() -> true);
    }

    /** Drags the list down by distance pixels from its top and lets go. */
    public static void pull(PullToRefreshListView view, float distance) throws InterruptedException {
        list(view).setSelection(0);
        settle(() -> true);
        long t = SystemClock.uptimeMillis();
        // One down, ten moves each a tenth further at 10 ms steps, then an up at 120 ms. With
        // distance 300, y goes 130, 160, up to 400.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + distance * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
    }
}
