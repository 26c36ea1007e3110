/*
 * Boots the lock service as the boot receiver does, then checks what it sets up and tears down. It
 * also covers the daily wallpaper download, the heartbeat and stats requests, screen-state
 * broadcasts, and the keep-alive daemon. setUp turns the lock on with both networks up. tearDown
 * destroys any service still running before draining pending tasks and stopping the server.
 */
package com.mideza.lock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.mideza.lock.TestEnv;
import com.mideza.lock.receiver.BootReceiver;
import com.mideza.lock.receiver.ScreenStatusReceiver;

import contentserver.ContentServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import unnamed.AppPaths;
import unnamed.DeviceUtils;
import unnamed.EventDispatcher;
import unnamed.LockScreenTestSupport;
import unnamed.PointsPrefs;
import unnamed.PrefsProvider;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private ContentServer server;
    private ServiceController<LockScreenService> service;
    /**
     * JUnit builds a new instance per test, so this field is read again for each test's
     * application.
     */
    private final Context app = LockScreenTestSupport.app();

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
        LockScreenTestSupport.resetSingletons();
        PrefsProvider.getSwitchPrefs().setLockScreenEnabled(true);
        LockScreenTestSupport.connectWifiAndMobile();
        // Today's wallpaper is in already: only the daily test starts the day's job.
        PrefsProvider.getAppPrefs().setCurrentUpdateDate(DeviceUtils.getTodayDate());
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        // Requests the timers sent before the stop end here, not in the next test.
        FutureTask<Void> last = new FutureTask<>(() -> null);
        // A no-op queued last finishes only after everything queued before it, as this executor
        // runs tasks one at a time. get waits at most 10 s, or else throws and fails tearDown.
        AsyncTask.SERIAL_EXECUTOR.execute(last);
        last.get(10, TimeUnit.SECONDS);
        server.stop();
        LockScreenTestSupport.resetSingletons();
    }

    /** Starts the lock the way the app does at boot. */
    private LockScreenService bootAndStart() {
        // A device always has the battery state as a sticky broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 100));
        // The service intent is taken from the receiver's start request, then created and started
        // by Robolectric with start id 1.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(LockScreenService.class, started).create().startCommand(0, 1);
        return service.get();
    }

    private KeyguardManager.KeyguardLock keyguardLock(LockScreenService running) throws Exception {
        // Reads the private keyguardLock field by reflection, so renaming that field in the
        // service breaks this test.
        Field field = LockScreenService.class.getDeclaredField("keyguardLock");
        field.setAccessible(true);
        return (KeyguardManager.KeyguardLock) field.get(running);
    }

    private boolean cancelled(LockScreenService running, String timer) throws Exception {
        Field field = LockScreenService.class.getDeclaredField(timer);
        field.setAccessible(true);
        // A cancelled Timer throws IllegalStateException on schedule, so scheduling an empty task
        // tells whether the named timer was cancelled; a live one just runs the no-op.
        try {
            ((Timer) field.get(running)).schedule(new TimerTask() {
                public void run() {
                }
            }, 0);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    private int screenReceivers() {
        // Receivers for SCREEN_OFF serve as the sign that the screen receiver is registered.
        return shadowOf((android.app.Application) app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size();
    }

    @Test
    public void bootStartsTheLockAndStopTakesItAllDown() throws Exception {
        LockScreenService running = bootAndStart();
        KeyguardManager.KeyguardLock lock = keyguardLock(running);
        assertFalse(shadowOf(lock).isEnabled());
        assertEquals(1, screenReceivers());
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(PhoneStateListener.LISTEN_CALL_STATE, shadowOf(phone).getEventFlags());

        // stop() only requests the stop, so the test checks the request and then drives destroy by
        // hand.
        EventDispatcher.getInstance(app).stop();
        assertEquals(LockScreenService.class.getName(),
                shadowOf((android.app.Application) app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // Cleared so tearDown does not destroy the service a second time.
        service = null;
        assertTrue(shadowOf(lock).isEnabled());
        assertEquals(0, screenReceivers());
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
        assertTrue(cancelled(running, "timer") && cancelled(running, "uploadTimer"));
        // A fresh boot registers the screen receiver again, so the service can restart after a
        // stop.
        bootAndStart();
        assertEquals(1, screenReceivers());
    }

    @Test
    public void theDailyWallpaperIsDownloadedAndBecomesTheLockWallpaper() throws Exception {
        // Clearing the update date makes today's job due, undoing what setUp stored.
        PrefsProvider.getAppPrefs().setCurrentUpdateDate("");
        bootAndStart();
        TestEnv.await(() -> {
            LockScreenTestSupport.idle();
            return PrefsProvider.getPointsPrefs().getUpdateWallpaperCount() > 0;
        });
        // Request 19's imageId names the saved file: id 7 gives DOWNLOAD_DIR + "7.png".
        long imageId = server.received(19).get(0).getLong("imageId");
        File saved = new File(PrefsProvider.getAppPrefs().getWallpaper());
        assertEquals(new File(AppPaths.DOWNLOAD_DIR + imageId + ".png"), saved);
        assertTrue(saved.length() > 0);
        assertEquals(imageId, PrefsProvider.getAppPrefs().getWallpaperId());
        assertEquals(1, PrefsProvider.getPointsPrefs().getUpdateWallpaperCount());
    }

    @Test
    public void heartbeatAndStatsReachTheServer() throws Exception {
        PointsPrefs points = PrefsProvider.getPointsPrefs();
        // One share is counted before boot; the stats must then report shareTimes 1.
        points.addSharedCount();
        bootAndStart();
        TestEnv.await(() -> !server.received(17).isEmpty());
        assertEquals("local", server.received(17).get(0).getString("channel"));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        LockScreenTestSupport.idle();
        TestEnv.await(() -> !server.received(20).isEmpty());
        JSONObject stats = server.received(20).get(0);
        assertEquals(1, stats.getInt("shareTimes"));
        assertEquals(points.getTotalPoints(), stats.getInt("points"));
    }

    @Test
    public void theHomeKeyIsNoScreenOff() {
        bootAndStart();
        // CLOSE_SYSTEM_DIALOGS, which the home key sends, after SCREEN_ON must leave screenOn
        // true; only SCREEN_OFF clears it.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        LockScreenTestSupport.idle();
        assertTrue(ScreenStatusReceiver.screenOn);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LockScreenTestSupport.idle();
        assertFalse(ScreenStatusReceiver.screenOn);
    }

    @Test
    public void stopDaemonKillsTheKeepAliveDaemon() throws Exception {
        LockScreenService running = bootAndStart();
        assertTrue(running.daemonRunning);
        // The daemon is a real process of the host, so its pid is checked through ProcessHandle.
        final long pid = running.daemonPids[0];
        assertTrue(ProcessHandle.of(pid).isPresent());
        // A second start command with action stopDaemon and start id 2 reaches the same service
        // instance.
        service.withIntent(new Intent("stopDaemon")).startCommand(0, 2);
        assertFalse(running.daemonRunning);
        // The process may outlive the kill briefly, so the test waits up to 10 s before asserting
        // it is gone.
        TestEnv.await(() -> !ProcessHandle.of(pid).isPresent());
        assertFalse(ProcessHandle.of(pid).isPresent());
    }
}
