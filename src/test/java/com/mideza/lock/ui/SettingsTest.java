/*
 * Drives the settings activity under Robolectric and checks what its rows change. Switch rows
 * clicked on one instance are read back through SwitchPrefs and through a second, fresh instance.
 * The lock switch stops the lock service at once and starts it again only after the page is torn
 * down. Link rows fire their intents. A settings page opened from the lock window hides that
 * window until the page is destroyed. Views never carry between tests, and preferences and
 * singletons are reset around each one.
 */
package com.mideza.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mideza.lock.R;
import com.mideza.lock.TestEnv;
import com.mideza.lock.components.SettingCheckBox;
import com.mideza.lock.torvilin.TorviLinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.EventDispatcher;
import unnamed.LockHostLayoutAccess;
import unnamed.LockScreenTestSupport;
import unnamed.PrefsProvider;
import unnamed.SwitchPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private SwitchPrefs prefs;

    @Before
    public void setUp() throws Exception {
        // The first test depends on this reset: it expects rows that were never clicked to show
        // their defaults, with gravity_induct_anim checked and the lock switch off.
        TestEnv.resetPrefs();
        // Singletons are reset both before and after each test, so a dispatcher or lock window
        // built by one test never reaches the next.
        LockScreenTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        prefs = PrefsProvider.getSwitchPrefs();
    }

    @After
    public void tearDown() throws Exception {
        LockScreenTestSupport.resetSingletons();
    }

    @Test
    public void eachSwitchRowSavesItsOwnSetting() {
        IndividualConfigActivity settings = Robolectric.buildActivity(IndividualConfigActivity.class).setup().get();
        // Each click flips one row. isLockScreenEnabled still reads false because
        // start_lock_screen is never clicked, which shows that each row writes only its own
        // setting.
        settings.findViewById(R.id.lock_screen_sound).performClick();
        settings.findViewById(R.id.lock_screen_click_again).performClick();
        assertFalse(prefs.isSoundEnabled());
        assertFalse(prefs.isSleepOnScreenDoubleClicked());
        assertFalse(prefs.isLockScreenEnabled());

        // A new instance must read the saved values back into its rows, so this proves the clicks
        // reached storage and not just the first activity's views.
        IndividualConfigActivity again = Robolectric.buildActivity(IndividualConfigActivity.class).setup().get();
        assertFalse(((SettingCheckBox) again.findViewById(R.id.lock_screen_sound)).getChecked());
        assertFalse(((SettingCheckBox) again.findViewById(R.id.lock_screen_click_again)).getChecked());
        assertTrue(((SettingCheckBox) again.findViewById(R.id.gravity_induct_anim)).getChecked());
    }

    @Test
    public void lockSwitchRestartsLockServiceOnEveryVisit() {
        // On visit 0 the click turns the lock on and on visit 1 it turns it off again, yet the
        // service is stopped and restarted on both visits.
        for (int visit = 0; visit < 2; visit++) {
            ActivityController<IndividualConfigActivity> controller = Robolectric.buildActivity(IndividualConfigActivity.class).setup();
            controller.get().findViewById(R.id.start_lock_screen).performClick();
            assertEquals(visit == 0, prefs.isLockScreenEnabled());
            // The stop is recorded at the moment of the click, before any teardown.
            assertEquals("com.mideza.lock.service.LockScreenService", shadowOf(app).getNextStoppedService().getComponent().getClassName());
            controller.pause().stop().destroy();
            // The restart is expected only after the activity is destroyed and the main looper has
            // run one second ahead; before that, no start is asserted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("com.mideza.lock.service.LockScreenService", shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
    }

    @Test
    public void linkRowsOpenTheirPages() {
        IndividualConfigActivity settings = Robolectric.buildActivity(IndividualConfigActivity.class).setup().get();
        // Each click is matched against the next recorded start in order, so each row must start
        // exactly one activity or the later asserts read the wrong intent.
        settings.findViewById(R.id.set_cbx_torvilin).performClick();
        assertEquals(TorviLinActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.close_message_send).performClick();
        // The password row targets the system screen by its action rather than by a component
        // class.
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.cbx_download_app1).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://safeguard.js.chinamobile.com/", page.getDataString());
    }

    @Test
    public void settingsOpenedFromTheLockReturnToIt() {
        // A battery level plus a dispatcher message raises the lock window; idle drains the queued
        // work so the window exists when it is looked up.
        LockScreenTestSupport.sendBattery(50);
        EventDispatcher.getInstance(app).handler.sendEmptyMessage(1011);
        LockScreenTestSupport.idle();
        View lock = LockScreenTestSupport.window(LockHostLayoutAccess.type());
        lock.findViewById(R.id.view_detail_bottom_setting).performClick();
        LockScreenTestSupport.idle();
        // The settings button hides the lock (GONE) and starts the page through the application,
        // so the intent is read from the app shadow and not from an activity shadow.
        assertEquals(View.GONE, lock.getVisibility());

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(IndividualConfigActivity.class.getName(), opened.getComponent().getClassName());
        // The page is built from the exact intent the lock sent and then run to destroy; after
        // idling, the same lock view is expected to be VISIBLE again.
        Robolectric.buildActivity(IndividualConfigActivity.class, opened).setup().pause().stop().destroy();
        LockScreenTestSupport.idle();
        assertEquals(View.VISIBLE, lock.getVisibility());
    }
}
