package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mideza.lock.TestEnv;

import contentserver.ContentServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void versionCheckReachesTheServer() throws Exception {
        new VersionCheckTask(com.mideza.lock.base.MyApplication.getAppContext(), "1.0.0").execute(1);
        TestEnv.await(() -> !server.received(1).isEmpty());
        JSONObject sent = server.received(1).get(0);
        assertEquals("1.0.0", sent.getString("Version"));
        assertEquals("local", sent.getString("Channel"));
    }

    @Test
    public void oneValueIsReadUnderEachOfItsNames() {
        AppPrefs app = PrefsProvider.getAppPrefs();
        app.setUserToken("t1");
        assertEquals("t1", app.getToken());
        assertEquals("t1", app.getQqLoginToken());
        app.setLocalWallpaperPath("/sdcard/suosuo/download/7.jpg");
        assertEquals("/sdcard/suosuo/download/7.jpg", app.getImageUrl());
        assertEquals("/sdcard/suosuo/download/7.jpg", app.getShareImageUrl());
        app.setImageId(7L);
        assertEquals(7L, app.getWallpaperId());
        app.setFontPath("/f.ttf");
        assertEquals("/f.ttf", app.getTypefaceOfSentence());
        assertTrue(app.isFirstLaunch());
        app.setFirstLaunchDone();
        assertFalse(app.isFirstRun());

        SwitchPrefs switches = PrefsProvider.getSwitchPrefs();
        switches.setLockScreenEnabled(true);
        assertTrue(switches.isEnabled() && switches.isLockEnabled());
        PointsPrefs points = PrefsProvider.getPointsPrefs();
        points.addSharedCount();
        assertEquals(points.getSharedCount(), points.getShareCount());
    }

    @Test
    public void theShareImageFallsBackToTheDefaultWallpaper() {
        assertEquals(AppPaths.DEFAULT_IMAGE, PrefsProvider.getAppPrefs().getShareImageUrl());
    }

    @Test
    public void aReCreatedScreenGetsTheRegistryMessages() {
        List<String> got = new ArrayList<>();
        HandlerRegistry.registerHandler(CoreTest.class.getName(), new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) { got.add("old"); }
        });
        HandlerRegistry.registerHandler(CoreTest.class.getName(), new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) { got.add("new " + msg.what); }
        });
        HandlerRegistry.sendMessage(CoreTest.class, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("new 10000"), got);
    }

    @Test
    public void aCrashIsKeptAsTheLogToUpload() {
        CrashHandler handler = CrashHandler.getInstance();
        List<Throwable> passedOn = new ArrayList<>();
        handler.defaultHandler = (t, e) -> passedOn.add(e);
        RuntimeException crash = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);
        assertTrue(PrefsProvider.getAppPrefs().getLogContent().contains("boom"));
        assertSame(crash, passedOn.get(0));
    }

    @Test
    public void wifiTogetherWithMobileTurnsTheDailyWallpaperOn() {
        LockScreenTestSupport.connectWifiAndMobile();
        com.mideza.lock.service.LockScreenService.enabled = false;
        NetworkMonitor.registerReceiver2();
        LockScreenTestSupport.app().sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(com.mideza.lock.service.LockScreenService.enabled);
    }

    @Test
    public void aFailedRequestGivesNull() {
        server.stop();
        assertEquals(null, CloudApi.getInstance().post(com.mideza.lock.base.MyApplication.getAppContext(), 1, new org.json.JSONArray()));
    }
}
