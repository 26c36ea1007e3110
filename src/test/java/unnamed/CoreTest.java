/*
 * Robolectric tests of app-wide pieces against a local ContentServer. They cover the version check
 * request, the folders and default files that exist after app start, closing a re-created screen
 * through a registry message, crash capture, the network receiver turning the daily wallpaper on,
 * a failed post, and the dialog's list view. Each test gets its own server, started in setUp and
 * stopped in tearDown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mideza.lock.TestEnv;
import com.mideza.lock.ui.LockShareActivity;

import contentserver.ContentServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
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
        // The request lands under received(1) with the version given here and the channel local.
        new VersionCheckTask(com.mideza.lock.base.MyApplication.getAppContext(), "1.0.0").execute(1);
        TestEnv.await(() -> !server.received(1).isEmpty());
        JSONObject sent = server.received(1).get(0);
        assertEquals("1.0.0", sent.getString("Version"));
        assertEquals("local", sent.getString("Channel"));
    }

    @Test
    public void theAppStartLeavesTheFoldersAndTheDefaultFiles() {
        // No code here creates these files; they must already exist after application start under
        // Robolectric.
        assertTrue(new File(AppPaths.DEFAULT_IMAGE).length() > 0);
        assertTrue(new File(AppPaths.DEFAULT_DIR + "lock.ogg").length() > 0);
        assertTrue(new File(AppPaths.CRASH_DIR).isDirectory());
    }

    @Test
    public void message10000ClosesTheReCreatedScreen() {
        LockShareActivity first = Robolectric.buildActivity(LockShareActivity.class).setup().get();
        LockShareActivity second = Robolectric.buildActivity(LockShareActivity.class).setup().get();
        // Of two built instances, only the later one must be finishing once message 10000 is
        // delivered by idling the looper.
        HandlerRegistry.sendMessage(LockShareActivity.class, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void aCrashIsKeptAsTheLogToUpload() {
        CrashHandler handler = CrashHandler.getInstance();
        List<Throwable> passedOn = new ArrayList<>();
        // Replacing defaultHandler lets the test see the crash handed on instead of the process
        // ending.
        handler.defaultHandler = (t, e) -> passedOn.add(e);
        RuntimeException crash = new RuntimeException("boom");
        // Calls the installed default handler directly; the message must reach the stored crash
        // log, and the same Throwable must reach the handler set above.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertTrue(PrefsProvider.getAppPrefs().getCrashLog().contains("boom"));
        assertSame(crash, passedOn.get(0));
    }

    @Test
    public void wifiTogetherWithMobileTurnsTheDailyWallpaperOn() {
        LockScreenTestSupport.connectWifiAndMobile();
        // Cleared first so that the assertion proves the broadcast turned it on.
        com.mideza.lock.service.LockScreenService.enabled = false;
        NetworkMonitor.registerReceiver();
        LockScreenTestSupport.app().sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(com.mideza.lock.service.LockScreenService.enabled);
    }

    @Test
    public void aFailedRequestGivesNull() {
        // With the server stopped the post cannot connect, and post must return null rather than
        // throw.
        server.stop();
        assertEquals(null, CloudApi.getInstance().post(com.mideza.lock.base.MyApplication.getAppContext(), 1, new org.json.JSONArray()));
    }

    @Test
    public void aDialogFilledWithSetItemsHandsBackThatList() {
        com.mideza.lock.components.DialogFactory dialog = new com.mideza.lock.components.DialogFactory(LockScreenTestSupport.app());
        // Both getters must return the same list, holding the two items.
        dialog.setItems(new String[] {"一", "二"}, null);
        assertEquals(2, dialog.getOnlyListView().getAdapter().getCount());
        assertSame(dialog.getListView(), dialog.getOnlyListView());
    }
}
