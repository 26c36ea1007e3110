/*
 * Walks the app's start-up path one screen at a time. The launcher goes to the guide on a first
 * run and to the splash after that. The guide's last page leads to setup, and setup refuses to
 * continue until the terms box is ticked, then saves the lock choice and opens home. The splash
 * moves on to home after its timer or a tap, but never once it has been destroyed. Each screen is
 * built on its own, and started pops the next start recorded on an activity.
 */
package com.mideza.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.mideza.lock.R;
import com.mideza.lock.TestEnv;

import contentserver.ContentServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PrefsProvider;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
        TestEnv.nameNetworks();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls see successive
        // starts; null means nothing more was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Waits for the splash's 2 s timer (a real thread) to start the next page. */
    private static String afterSplash(SplashActivity splash) throws InterruptedException {
        // peek leaves the intent in place, so started can pop it right after the wait ends.
        TestEnv.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return started(splash);
    }

    @Test
    public void aFirstLaunchOpensTheGuide() {
        // Preferences still mark a first run here, so the launcher picks the guide; the
        // later-launch test clears the flag to reach the splash.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), started(launcher));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.launchpager)).setCurrentItem(3);
        assertEquals(R.mipmap.guide_point_foucus, shadowOf(((ImageView) guide.findViewById(R.id.point_four)).getDrawable()).getCreatedFromResId());
        // The end button is reached through the fourth view in GuideActivity.getViewList.
        GuideActivity.getViewList(guide).get(3).findViewById(R.id.launch_end).performClick();
        assertEquals(GuideSettingActivity.class.getName(), started(guide));
    }

    @Test
    public void setupNeedsTheTermsThenSavesTheLockChoiceAndOpensHome() {
        GuideSettingActivity setup = Robolectric.buildActivity(GuideSettingActivity.class).setup().get();
        ((CheckBox) setup.findViewById(R.id.is_open_lock)).setChecked(false);
        setup.findViewById(R.id.go_to_home).performClick();
        assertEquals(setup.getString(R.string.agree_use_treaty), ShadowToast.getTextOfLatestToast());
        assertNull(started(setup));
        ((CheckBox) setup.findViewById(R.id.user_agreement_is_open_lock)).setChecked(true);
        // After ticking the terms, the same tap opens home, saves the unticked lock box as lock
        // off and clears the first-run flag.
        setup.findViewById(R.id.go_to_home).performClick();
        assertEquals(HomePageActivity.class.getName(), started(setup));
        assertFalse(PrefsProvider.getSwitchPrefs().isLockScreenEnabled());
        assertFalse(PrefsProvider.getAppPrefs().isFirstRun());
    }

    @Test
    public void onHuaweiTheFloatWindowLinkOpensThePromptHalfASecondLater() {
        // The brand is changed by reflection before the activity is built, so any read of
        // Build.BRAND, at creation or on click, sees the new value.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");
        GuideSettingActivity setup = Robolectric.buildActivity(GuideSettingActivity.class).setup().get();
        setup.findViewById(R.id.allow_float_window).performClick();
        // A plain idle runs only tasks that are already due, so nothing has started yet; idling
        // 500 ms moves the clock past the delay and the prompt starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started(setup));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent prompt = shadowOf(setup).getNextStartedActivity();
        assertEquals(PromptDialogActivity.class.getName(), prompt.getComponent().getClassName());
        // The prompt's text travels in the msg extra.
        assertEquals(setup.getString(R.string.first_settings_goto_setting_float_window), prompt.getStringExtra("msg"));
    }

    @Test
    public void theTermsComeFromTheAssetsAndAgreeingLeadsBackToSetup() {
        UserTreatyActivity terms = Robolectric.buildActivity(UserTreatyActivity.class).setup().get();
        // The WebView shadow records the last URL it was asked to load, which here is the bundled
        // terms asset.
        assertEquals("file:///android_asset/user_treaty.htm", shadowOf((android.webkit.WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());
        terms.findViewById(R.id.btn_middle).performClick();
        assertEquals(GuideSettingActivity.class.getName(), started(terms));
    }

    @Test
    public void aLaterLaunchGoesOnceToHomeAfterTwoSecondsOrATapAndNotAfterLeaving() throws Exception {
        // With the first-run flag cleared, the launcher chooses the splash instead of the guide.
        PrefsProvider.getAppPrefs().clearFirstRun();
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), started(launcher));
        // This first splash is left alone, so only its timer can start home.
        assertEquals(HomePageActivity.class.getName(), afterSplash(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A tap on the image starts home at once.
        splash.findViewById(R.id.splash_iv).performClick();
        assertEquals(HomePageActivity.class.getName(), started(splash));
        // This splash is destroyed straight after setup, before its timer can fire.
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        // Sleeping 2.5 s outlasts the 2 s timer of both remaining splashes. The tapped one must
        // not start home a second time, and the destroyed one must start nothing.
        Thread.sleep(2500);
        assertNull(started(splash));
        assertNull(started(left));
        // Nothing was recorded under 1 during the whole start-up path.
        assertTrue(server.received(1).isEmpty());
    }
}
