/*
 * Robolectric tests that drive the wallpaper screens against a local ContentServer. They cover the
 * category grid opening a paged detail list, paging that stops after an empty page, a pull racing
 * a pending page, and the preview screen that downloads a wallpaper and sets it as the lock
 * wallpaper. Each test gets a fresh server, so the lists read through server.received start empty
 * per test. synchronized blocks on the server put UI actions ahead of its replies, and conditions
 * are waited on through settle.
 */
package com.mideza.lock.ui;

import static com.mideza.lock.WallpaperTests.list;
import static com.mideza.lock.WallpaperTests.pull;
import static com.mideza.lock.WallpaperTests.scrollToEnd;
import static com.mideza.lock.WallpaperTests.settle;
import static com.mideza.lock.WallpaperTests.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.TestEnv;
import com.mideza.lock.utils.PullToRefreshListView;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppPaths;
import unnamed.AppPrefs;
import unnamed.CategoryFragment;
import unnamed.DeviceUtils;
import unnamed.PrefsProvider;
import unnamed.StatusInfo;
import unnamed.WallpaperInfo;
import unnamed.WallpaperFragment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperScreensTest {
    /**
     * Started fresh for each test; its received lists hold the JSON each request carried, which
     * the tests read with getInt, getLong and getString.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any screen is built, so the screens' first requests reach it.
        server = TestEnv.startServer();
        // The app folders must exist before tests delete or write files in AppPaths.DOWNLOAD_DIR.
        DeviceUtils.createDirectories();
        TestEnv.nameNetworks();
    }

    @After
    public void tearDown() {
        // Stopped after every test, passed or failed, so the next setUp can start another server.
        server.stop();
    }

    @Test
    public void aTappedCategoryListsItsWallpapersPageByPage() throws Exception {
        // The grid fills only after the server replies, so its adapter count is polled before it
        // is read.
        CategoryFragment fragment = tab(0);
        settle(() -> ((GridView) fragment.getView().findViewById(R.id.grid_view)).getAdapter().getCount() > 0);
        GridView grid = (GridView) fragment.getView().findViewById(R.id.grid_view);
        // The seeded server yields three categories, and position 2 is the one titled 城市.
        assertEquals(3, grid.getAdapter().getCount());
        View city = grid.getAdapter().getView(2, null, grid);
        assertEquals("城市", ((TextView) city.findViewById(R.id.category_title)).getText().toString());

        // Under Robolectric the click only records the started intent, so the detail activity is
        // then built from that intent by hand.
        grid.performItemClick(city, 2, 2);
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        CategoryDetialActivity detail = Robolectric.buildActivity(CategoryDetialActivity.class, intent).setup().get();
        settle(() -> !detail.imageItems.isEmpty());
        assertEquals("城市", ((TextView) detail.findViewById(R.id.category_detail_title)).getText().toString());
        // The first page request carried code 3 from the tapped category, and that page holds 10
        // items.
        assertEquals(3, server.received(7).get(0).getInt("code"));
        assertEquals(10, detail.imageItems.size());

        // Reaching the end asks for the next page; its request sends as time the imageId of the
        // last shown item (index 9), and the 2 new items make 12.
        scrollToEnd(detail.pullListView);
        settle(() -> detail.imageItems.size() > 10);
        assertEquals(detail.imageItems.get(9).imageId, server.received(7).get(1).getLong("time"));
        assertEquals(12, detail.imageItems.size());
    }

    /**
     * Builds the detail screen for code 3 straight from an intent, skipping the category grid, so
     * a test starts on the first page.
     */
    private static CategoryDetialActivity city() {
        StatusInfo city = new StatusInfo();
        city.code = 3;
        city.message = "城市";
        return Robolectric.buildActivity(CategoryDetialActivity.class,
                new Intent().putExtra("image_category_info", city)).setup().get();
    }

    @Test
    public void aCategoryStopsPagingAfterAnEmptyPage() throws Exception {
        CategoryDetialActivity detail = city();
        // Four scrolls are made, yet exactly three requests may reach the server: a page of 10, a
        // page of 2, then an empty page after which scrolling must send nothing.
        for (int i = 0; i < 4; i++) {
            scrollToEnd(detail.pullListView);
            settle(() -> server.received(7).size() >= 3);
        }
        assertEquals(3, server.received(7).size());
        // The count stays at 12, and no loading dialog is left open after the empty page.
        assertEquals(12, detail.imageItems.size());
        assertFalse(detail.dialog.isShowing());
    }

    @Test
    public void aPullWhileTheNextPageIsPendingShowsTheFirstPageOnly() throws Exception {
        CategoryDetialActivity detail = city();
        settle(() -> !detail.imageItems.isEmpty());
        synchronized (server) { // the server answers nothing while held
            // Both gestures happen before any reply, so the next-page request and the refresh are
            // pending together.
            scrollToEnd(detail.pullListView);
            pull(detail.pullListView, 600);
        }
        // Three requests are expected here: the first page, the held next page and the refresh.
        settle(() -> server.received(7).size() >= 3 && !detail.imageItems.isEmpty());
        // A refreshed list starts at imageId 1006 with 10 items; if the late next page had been
        // appended, the size would be 12.
        assertEquals(1006, detail.imageItems.get(0).imageId);
        assertEquals(10, detail.imageItems.size());
    }

    /**
     * The wallpaper with imageId 1003 that the seeded server serves as 1003.png; its tag is what
     * the set step later reports under received(21).
     */
    private static WallpaperInfo green() {
        WallpaperInfo item = new WallpaperInfo();
        item.imageId = 1003;
        item.tag = "风景";
        item.wallpaperName = "绿野";
        item.content = "走进草地";
        item.path = "1003.png";
        return item;
    }

    @Test
    public void aPreviewedWallpaperIsSavedAndSetAsTheLockWallpaper() throws Exception {
        // Any earlier copy is removed so that the length check below proves this run wrote the
        // file.
        File saved = new File(AppPaths.DOWNLOAD_DIR + "1003.png");
        saved.delete();
        WallpaperFragment fragment = tab(2);
        // list unwraps the pull-to-refresh view to its inner ListView; row 2 is the wallpaper with
        // id 1003.
        ListView rows = list((PullToRefreshListView) fragment.getView().findViewById(R.id.list_view));
        settle(() -> rows.getCount() > 2);
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // The set button turning visible is taken as the sign that loading ended; by then the
        // request under received(19) carried imageId 1003.
        settle(() -> preview.setWallpaperButton.getVisibility() == View.VISIBLE);
        assertEquals(1003, server.received(19).get(0).getLong("imageId"));
        assertEquals(View.VISIBLE, preview.setWallpaperButton.getVisibility());
        assertFalse(preview.loadingDialog.isShowing());
        // The saved length equals the seed file the server sends, so the whole file was written.
        assertEquals(new File("stubs/contentserver/seed/files/wallpapers/1003.png").length(), saved.length());

        // Setting stores path, id and name in AppPrefs and finishes the preview; afterwards the
        // request under received(21) carries the tag as key.
        preview.setWallpaperButton.performClick();
        AppPrefs prefs = PrefsProvider.getAppPrefs();
        assertEquals(saved.getAbsolutePath(), prefs.getWallpaper());
        assertEquals(1003, prefs.getWallpaperId());
        assertEquals("绿野", prefs.getWallpaperName());
        assertTrue(preview.isFinishing());
        settle(() -> !server.received(21).isEmpty());
        assertEquals("风景", server.received(21).get(0).getString("key"));
    }

    @Test
    public void aPreviewTakesNoFileOfAnotherWallpaper() throws Exception {
        // An empty 51003.png is planted and the real 1003.png removed, so a lookup matching only
        // the end of the name would pick the wrong file.
        new FileOutputStream(AppPaths.DOWNLOAD_DIR + "51003.png").close();
        new File(AppPaths.DOWNLOAD_DIR + "1003.png").delete();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("GO_TO_SETTING", green())).setup().get();
        settle(() -> preview.localWallpaperPath != null);
        // The path must be exactly 1003.png in the download folder, not 51003.png.
        assertEquals(AppPaths.DOWNLOAD_DIR + "1003.png", preview.localWallpaperPath);
    }

    @Test
    public void aDownloadEndingAfterThePreviewClosedIsNotShown() throws Exception {
        new File(AppPaths.DOWNLOAD_DIR + "1003.png").delete();
        ActivityController<PreviewActivity> controller;
        synchronized (server) { // the server answers nothing while held
            // Set up while replies are held, so the preview's first request waits.
            controller = Robolectric.buildActivity(PreviewActivity.class,
                    new Intent().putExtra("GO_TO_SETTING", green())).setup();
        }
        PreviewActivity preview = controller.get();
        TestEnv.await(() -> !server.received(19).isEmpty());
        synchronized (server) { // the file is sent only after the image check is handled
            // downloadUrl being set shows that the image-check reply was handled.
            settle(() -> preview.downloadUrl != null);
        }
        // Once message 1111 is queued on the preview's handler, the activity is torn down before
        // the looper delivers it, and the set button must stay GONE.
        TestEnv.await(() -> preview.handler.hasMessages(1111));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, preview.setWallpaperButton.getVisibility());
    }

    @Test
    public void aWallpaperTheServerDoesNotKnowEndsTheLoading() throws Exception {
        WallpaperInfo unknown = green();
        // 4242 is an id the seeded server does not know; the loading dialog must still close, and
        // the set button stays GONE.
        unknown.imageId = 4242;
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("GO_TO_SETTING", unknown)).setup().get();
        settle(() -> !preview.loadingDialog.isShowing());
        assertFalse(preview.loadingDialog.isShowing());
        assertEquals(View.GONE, preview.setWallpaperButton.getVisibility());
    }
}
