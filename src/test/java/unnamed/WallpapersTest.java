/*
 * Robolectric tests of the wallpaper tabs against a ContentServer started for each test.
 * server.received(kind) gives the JSON requests the server got of one kind; kind 5 holds the list
 * requests, and sent, refreshed and dailyRequests count them by tab type and page index. A test
 * opens a tab, waits with settle, then scrolls, pulls or taps refresh, and checks the fragment's
 * list against the requests. Holding the server's monitor keeps it from answering, which lets a
 * second load start while the first is still pending.
 */
package unnamed;

import static com.mideza.lock.WallpaperTests.list;
import static com.mideza.lock.WallpaperTests.pull;
import static com.mideza.lock.WallpaperTests.scrollToEnd;
import static com.mideza.lock.WallpaperTests.settle;
import static com.mideza.lock.WallpaperTests.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.TestEnv;

import contentserver.ContentServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {
    /**
     * Replaced within a test when the server is stopped and started again; tearDown stops
     * whichever one is current.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
        // Creates the app's directories first, so the file checks in aFailedDownloadLeavesNoFile
        // are not answered by a missing folder.
        DeviceUtils.createDirectories();
        TestEnv.nameNetworks();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list requests (5) of one tab's type. */
    private List<JSONObject> sent(int type) {
        // optInt gives 0 for a missing type, so such requests match no tab.
        return server.received(5).stream().filter(sent -> sent.optInt("type") == type).collect(Collectors.toList());
    }

    private boolean refreshed() {
        // skip(1) drops the tab's first request, so only a later page-1 request, a refresh,
        // counts.
        return sent(3).stream().skip(1).anyMatch(sent -> sent.optInt("index") == 1);
    }

    @Test
    public void theUserSentTabPagesAndPullsToRefresh() throws Exception {
        UserSendFragment fragment = tab(3);
        settle(() -> !fragment.wallpapers.isEmpty());
        JSONObject first = sent(3).get(0);
        assertEquals(1, first.getInt("index"));
        // The first page is requested with time 0. The next page sends the imageId of the last
        // shown item as time, here the tenth item.
        assertEquals(0, first.getLong("time"));
        assertEquals(10, fragment.wallpapers.size());
        WallpaperInfo purple = fragment.wallpapers.get(1);
        assertEquals(1005, purple.imageId);
        assertEquals("色彩", purple.tag);
        assertEquals("小林", purple.author);

        scrollToEnd(fragment.listView);
        settle(() -> fragment.wallpapers.size() > 10);
        assertEquals(2, sent(3).get(1).getInt("index"));
        assertEquals(fragment.wallpapers.get(9).imageId, sent(3).get(1).getLong("time"));
        // The second page adds two items, so 10 become 12.
        assertEquals(12, fragment.wallpapers.size());

        pull(fragment.listView, 600);
        // Waits for a refresh request, a refilled list and the list scrolled back to the top.
        settle(() -> refreshed() && !fragment.wallpapers.isEmpty() && fragment.listView.getScrollY() == 0);
        assertTrue(refreshed());
        assertEquals(1006, fragment.wallpapers.get(0).imageId);
        assertEquals(0, fragment.listView.getScrollY());

        // A pull while the next page is still pending: that page is not added to the new list.
        synchronized (server) { // the server answers nothing while held
            scrollToEnd(fragment.listView);
            pull(fragment.listView, 600);
        }
        // Five type-3 requests are sent: the first page, page 2, the first refresh, then the held
        // next page and the pull's page 1. The list ends with only the refreshed ten.
        settle(() -> sent(3).size() >= 5 && !fragment.wallpapers.isEmpty());
        assertEquals(1006, fragment.wallpapers.get(0).imageId);
        assertEquals(10, fragment.wallpapers.size());
    }

    /** Requests for the daily tab's first page. */
    private long dailyRequests() {
        return sent(1).stream().filter(sent -> sent.optInt("index") == 1).count();
    }

    @Test
    public void theDailyTabReloadsWhenTheNetworkIsBackAndFromItsRefreshButton() throws Exception {
        // With no server the first load fails, so the no-network view shows and no loading dialog
        // stays up.
        server.stop();
        DayRecommendFragment fragment = tab(1);
        settle(() -> fragment.canLoadMore);
        View noNet = fragment.getView().findViewById(R.id.no_net_view);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        assertFalse(fragment.loadingDialog.isShowing());

        server = TestEnv.startServer();
        NetworkMonitor.registerReceiver(); // as SplashActivity does
        // With NetworkMonitor registered, the connectivity broadcast reloads the tab. The new
        // server sees only that one page-1 request.
        fragment.getActivity().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(() -> !fragment.wallpapers.isEmpty());
        assertEquals(1, dailyRequests());
        assertEquals(View.GONE, noNet.getVisibility());
        assertEquals(2, fragment.wallpapers.size());

        fragment.getView().findViewById(R.id.refresh_btn).performClick();
        settle(() -> dailyRequests() == 2 && !fragment.wallpapers.isEmpty());
        assertEquals(2, dailyRequests());
        assertEquals(2, fragment.wallpapers.size());

        // A pull while the refresh button's page is still pending: that page is not added too.
        synchronized (server) { // the server answers nothing while held
            fragment.getView().findViewById(R.id.refresh_btn).performClick();
            pull(fragment.listView, 600);
        }
        // Four page-1 requests are sent: the reload, the first refresh, then the held refresh and
        // the pull. The list keeps 2 items, not 4.
        settle(() -> dailyRequests() == 4 && !fragment.wallpapers.isEmpty());
        assertEquals(4, dailyRequests());
        assertEquals(2, fragment.wallpapers.size());
    }

    @Test
    public void aPullWhileTheWallpaperTabsPageIsPendingLoadsItOnce() throws Exception {
        WallpaperFragment fragment = tab(2);
        settle(() -> !fragment.wallpapers.isEmpty());
        synchronized (server) { // the server answers nothing while held
            fragment.getView().findViewById(R.id.refresh_btn).performClick();
            pull(fragment.listView, 600);
        }
        // Three page-1 requests are sent: the first load, the held refresh and the pull. The
        // pending page is added only once, so the list keeps 2.
        settle(() -> sent(2).stream().filter(sent -> sent.optInt("index") == 1).count() == 3
                && !fragment.wallpapers.isEmpty());
        assertEquals(2, fragment.wallpapers.size());
    }

    @Test
    public void aPraiseShowsTheCountTheServerReturns() throws Exception {
        WallpaperFragment fragment = tab(2);
        settle(() -> !fragment.wallpapers.isEmpty());
        // Builds row 1 with no view to reuse; list() supplies its parent.
        View row = fragment.adapter.getView(1, null, list(fragment.listView));
        assertEquals(1003, fragment.wallpapers.get(1).imageId);
        assertEquals("7", ((TextView) row.findViewById(R.id.praise_txt)).getText().toString());
        assertEquals("By:匿名用户", ((TextView) row.findViewById(R.id.author)).getText().toString());

        row.findViewById(R.id.praise_layout).performClick();
        settle(() -> fragment.wallpapers.get(1).praised);
        // The praise goes out as a kind-13 request carrying the item's imageId.
        assertEquals(1003, server.received(13).get(0).getLong("imageId"));
        row = fragment.adapter.getView(1, row, list(fragment.listView));
        // The row is rebound from the same view and shows the count the server returned, one more
        // than the 7 shown before.
        assertEquals("8", ((TextView) row.findViewById(R.id.praise_txt)).getText().toString());
        assertTrue(fragment.wallpapers.get(1).praised);
    }

    @Test
    public void aFailedDownloadLeavesNoFile() {
        WallpaperInfo item = new WallpaperInfo();
        item.path = "77.png";
        // A null stream saves nothing and returns null.
        assertNull(WallPaperFiles.saveWallPaperFile("77", null, item));
        assertFalse(new File(AppPaths.DOWNLOAD_DIR + "77.png").exists());

        // The connection drops after the first bytes.
        InputStream cut = new SequenceInputStream(new ByteArrayInputStream(new byte[100]), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
        // The stream gives 100 zero bytes and then throws on every read, so the save fails
        // partway. It must return null and leave no partial file behind.
        assertNull(WallPaperFiles.saveWallPaperFile("77", cut, item));
        assertFalse(new File(AppPaths.DOWNLOAD_DIR + "77.png").exists());
    }
}
