/*
 * Checks the lock screen's detail view against a running content server: reports, the prev and
 * next arrows, sharing, and the related-wallpaper grid. Each test starts with fresh singletons,
 * both networks up, wallpaper 1001 as the current one and the battery at 80. It then raises the
 * lock with message 1011. tearDown stops the server and resets singletons so windows and state
 * don't carry into the next test.
 */
package com.mideza.lock.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.LockScreenTestSupport.app;
import static unnamed.LockScreenTestSupport.idle;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.TestEnv;

import cn.sharesdk.framework.ShareSDK;
import contentserver.ContentServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPaths;
import unnamed.EventDispatcher;
import unnamed.LockScreenTestSupport;
import unnamed.PrefsProvider;
import unnamed.WallPaperStore;

@RunWith(RobolectricTestRunner.class)
public class DetailViewTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
        LockScreenTestSupport.resetSingletons();
        LockScreenTestSupport.connectWifiAndMobile();
        PrefsProvider.getAppPrefs().setWallpaper(AppPaths.DOWNLOAD_DIR + "1001.png");
        PrefsProvider.getAppPrefs().setWallpaperId(1001);
        LockScreenTestSupport.sendBattery(80);
        // The lock goes up on screen off.
        EventDispatcher.getInstance(app()).handler.sendEmptyMessage(1011);
        idle();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        LockScreenTestSupport.resetSingletons();
    }

    private View lock() {
        return LockScreenTestSupport.window(unnamed.LockHostLayoutAccess.type());
    }

    private DetailView detail() {
        return (DetailView) lock().findViewById(R.id.content_detail_view);
    }

    private String toast() {
        // Returns the text of the first window that is the locked toast, or null while none is
        // shown.
        for (View view : LockScreenTestSupport.windows()) {
            if (view.getId() == R.id.locked_toast_text) {
                return ((TextView) view).getText().toString();
            }
        }
        return null;
    }

    /**
     * The save-gallery tap opens the report dialog here. tapSecondReason picks list position 1
     * before confirming; otherwise nothing is picked.
     */
    private void report(boolean tapSecondReason) {
        detail().findViewById(R.id.view_detail_toolbar_save_gallery).performClick();
        LockedDialog.DialogView dialog = LockScreenTestSupport.window(LockedDialog.DialogView.class);
        if (tapSecondReason) {
            ListView reasons = (ListView) dialog.findViewById(R.id.single_listview);
            reasons.performItemClick(null, 1, 1);
        }
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void aReportReachesTheServerAndItsAnswerIsShown() throws Exception {
        report(true);
        // The report goes out as request type 14 from another thread, so the test waits for the
        // server to record it.
        TestEnv.await(() -> !server.received(14).isEmpty());
        JSONObject sent = server.received(14).get(0);
        assertEquals(1001, sent.getLong("imageId"));
        assertEquals(1, sent.getInt("reportCode"));
        // The answer is shown through the main thread, so the looper is idled inside each round of
        // the wait.
        TestEnv.await(() -> {
            idle();
            return toast() != null;
        });
        assertEquals("举报成功，我们会尽快处理", toast());
        assertNull(LockScreenTestSupport.window(LockedDialog.DialogView.class));
    }

    @Test
    public void aSecondReportDoesNotResendThePreviousReason() throws Exception {
        report(true);
        // The second report picks no reason, so its reportCode 0 shows the first report's choice
        // was not kept.
        report(false);
        TestEnv.await(() -> server.received(14).size() == 2);
        assertEquals(0, server.received(14).get(1).getInt("reportCode"));
    }

    @Test
    public void aWallpaperFileWithoutExtensionIsReportedByItsName() throws Exception {
        PrefsProvider.getAppPrefs().setWallpaper(AppPaths.DOWNLOAD_DIR + "1001");
        report(false);
        TestEnv.await(() -> !server.received(14).isEmpty());
        assertEquals(1001, server.received(14).get(0).getLong("imageId"));
    }

    @Test
    public void theArrowsCallTheirHandlers() {
        // A two-slot array holds what each lambda received, since a lambda cannot assign to a
        // local variable.
        View[] tapped = new View[2];
        detail().setPrevHandler(v -> tapped[0] = v);
        detail().setNextHandler(v -> tapped[1] = v);
        detail().setTopFloatLayerButtonStatus(true, true);
        View prev = detail().findViewById(R.id.view_detail_top_float_layer_prev);
        View next = detail().findViewById(R.id.view_detail_top_float_layer_next);
        prev.performClick();
        next.performClick();
        assertEquals(prev, tapped[0]);
        assertEquals(next, tapped[1]);
    }

    @Test
    public void sharingTheCurrentWallpaperEarnsPointsAndUncoversTheShareScreen() {
        // The wallpaper changed after the lock view was built.
        PrefsProvider.getAppPrefs().setWallpaperName("橙光");
        PrefsProvider.getAppPrefs().setWallpaperId(1002);
        shareDialog().findViewById(R.id.share_qzone).performClick();
        idle();
        // One share is counted, and the title and link follow the name and id set just above, not
        // those the view was built with.
        assertEquals(1, PrefsProvider.getPointsPrefs().getSharedCount());
        assertEquals("橙光", ShareSDK.lastShareParams.title);
        assertTrue(ShareSDK.lastShareParams.titleUrl.contains("wallPaperId=1002"));
        assertTrue(toast().startsWith("分享成功，积分+2"));
        // Advances 400 ms of looper time so the delayed hide has run before visibility is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        // Hidden for the share screen (1006); the stand-in answered at once, before that.
        assertEquals(View.GONE, lock().getVisibility());
    }

    private View shareDialog() {
        detail().findViewById(R.id.view_detail_toolbar_share).performClick();
        // Takes the share dialog to be the window that contains share_qzone; null if the tap
        // opened none.
        for (View view : LockScreenTestSupport.windows()) {
            if (view.findViewById(R.id.share_qzone) != null) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void aShareAtTheTopLevelNamesNoNextLevel() {
        // With a million points the toast must end right after "+2", unlike the prefix check in
        // the sharing test.
        PrefsProvider.getPointsPrefs().setUserPoints(1000000);
        shareDialog().findViewById(R.id.share_qzone).performClick();
        idle();
        assertEquals("分享成功，积分+2", toast());
    }

    @Test
    public void theRelatedWallpapersFillTheThumbnailGrid() throws Exception {
        PrefsProvider.getAppPrefs().setUserKey("风景");
        // Loading runs off the main thread; the wait idles the looper until the url list fills.
        WallPaperStore.loadWallPapers();
        TestEnv.await(() -> {
            idle();
            return !WallPaperStore.wallPaperUrls.isEmpty();
        });
        assertEquals("风景", server.received(21).get(0).getString("key"));
        // Sent only after the urls are in, then idled, so the grid's count can be compared with
        // the list.
        EventDispatcher.getInstance(app()).handler.sendEmptyMessage(1010);
        idle();
        ThumbnailView grid = (ThumbnailView) detail().findViewById(R.id.view_detail_thumbnail_grid_container);
        assertEquals(WallPaperStore.wallPaperUrls.size(), grid.getAdapter().getCount());
    }
}
