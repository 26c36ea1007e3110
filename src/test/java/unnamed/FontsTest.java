/*
 * Robolectric tests of fonts: the font manager's installed and online tabs, downloading an online
 * font and its preview into AppPaths, choosing an installed font for the lock screen sentence, and
 * the download tasks' failure and cancel paths. setUp empties the image cache and font folders and
 * starts a server, so each test sees only the files it copies in. Helpers run the main looper
 * while polling, because list loads and downloads report back on it. Taps go through tap, which
 * waits out the guard between taps.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.TestEnv;
import com.mideza.lock.components.InfoLayerView;
import com.mideza.lock.ui.FontManagerActivity;
import com.mideza.lock.ui.SentenceConfigActivity;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class FontsTest {
    /**
     * Seed fonts folder of the server; downloads are compared against these files, and install
     * copies them in as an already installed font.
     */
    private static final File SEED = new File(ContentServer.DEFAULT_SEED, "files/fonts");
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
        // listFiles returns null for a missing folder, which the loop condition covers; only files
        // directly inside are deleted.
        for (String dir : new String[] {AppPaths.IMAGE_CACHE_DIR, AppPaths.FONT_DIR}) {
            File[] files = new File(dir).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the tasks posted to the main looper that are due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work until the condition holds (at most 10 s). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Idling inside the poll lets replies posted to the main thread be handled between checks;
        // the assert after it fails the test if the condition never held.
        TestEnv.await(() -> {
            idle();
            return condition.getAsBoolean();
        });
        assertTrue(condition.getAsBoolean());
    }

    private static FontManagerActivity open() {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(FontManagerActivity.class).setup().get();
    }

    /** The online page with the server's list shown. */
    private static OnlineFontFragment onlinePage(FontManagerActivity activity) throws InterruptedException {
        // Index 1 is the online page; the wait covers both the adapter not yet existing and the
        // seeded list of two fonts not yet shown.
        OnlineFontFragment page = (OnlineFontFragment) activity.fragments.get(1);
        waitFor(() -> page.adapter != null && page.adapter.getCount() == 2);
        return page;
    }

    private static View tap(GridView grid, int position) throws InterruptedException {
        Thread.sleep(510); // taps within 500 ms of the last one are ignored
        idle();
        // The row is taken from the laid-out children and returned, so callers can watch its text
        // change.
        View row = grid.getChildAt(position);
        grid.performItemClick(row, position, position);
        return row;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theSentenceFontRowOpensTheFontManagerWhoseTabsShowTheirOwnPages() {
        SentenceConfigActivity sentences = Robolectric.buildActivity(SentenceConfigActivity.class).setup().get();
        // The font row of the sentence settings starts the manager, and that started intent is
        // used to build it.
        sentences.findViewById(R.id.sentence_font).performClick();
        Intent start = shadowOf(sentences).getNextStartedActivity();
        FontManagerActivity activity = Robolectric.buildActivity(FontManagerActivity.class, start).setup().get();
        TextView downloadTab = activity.findViewById(R.id.is_down_word_style);
        // Each tab moves the pager to its own page: 在线字体 to page 1 (online), 本地字体 to page 0
        // (installed).
        downloadTab.performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.fragments.get(1) instanceof OnlineFontFragment);
        assertEquals("在线字体", downloadTab.getText().toString());
        TextView installedTab = activity.findViewById(R.id.online_word_style);
        installedTab.performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertTrue(activity.fragments.get(0) instanceof FontListFragment);
        assertEquals("本地字体", installedTab.getText().toString());
        // title_left finishes the activity.
        activity.findViewById(R.id.title_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTappedOnlineFontIsDownloadedAndListedAsInstalled() throws Exception {
        PrefsProvider.getAppPrefs().setFontDownloading(true); // left by a process ended mid-download
        // The stale downloading flag must not block the tap below.
        FontManagerActivity activity = open();
        OnlineFontFragment page = onlinePage(activity);
        GridView grid = page.getView().findViewById(R.id.grid_view);
        idle();
        // Before the tap, the first online row reads 点击下载.
        assertEquals("点击下载", text(grid.getChildAt(0), R.id.tv_click_font_file_down));
        View row = tap(grid, 0);
        // The font is downloaded to FONT_DIR as oblique_0.ttf, and its length must match the seed
        // file.
        File font = new File(AppPaths.FONT_DIR, "oblique_0.ttf");
        long size = new File(SEED, "oblique_0.ttf").length();
        waitFor(() -> "已下载".equals(text(row, R.id.tv_click_font_file_down)));
        assertEquals(size, font.length());
        // The size label wraps the formatted size in parentheses, while fontDao keeps the raw byte
        // count as a string.
        assertEquals("(" + FileSizeFormatter.formatFileSize(size) + ")", text(row, R.id.tv_click_font_file_down_size));
        assertEquals(Long.toString(size), page.fontDao.getFontFileSize("oblique_0.ttf"));
        FontListFragment installed = (FontListFragment) activity.fragments.get(0);
        // The installed tab reaches two entries, and index 1 is the new font, shown by the path of
        // its preview image.
        waitFor(() -> installed.fontPaths.size() == 2);
        assertTrue(installed.fontPaths.get(1).endsWith("oblique_1.png"));
    }

    /**
     * Copies a seed font and its preview into place, as a finished download would leave them; the
     * cache folder is made first in case it does not exist yet.
     */
    private static void install(String font, String preview) throws Exception {
        new File(AppPaths.IMAGE_CACHE_DIR).mkdirs();
        Files.copy(new File(SEED, font).toPath(), new File(AppPaths.FONT_DIR, font).toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File(SEED, preview).toPath(), new File(AppPaths.IMAGE_CACHE_DIR, preview).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void aChosenInstalledFontIsTheOneTheLockScreenSentenceReads() throws Exception {
        install("oblique_0.ttf", "oblique_1.png");
        FontManagerActivity activity = open();
        FontListFragment page = (FontListFragment) activity.fragments.get(0);
        GridView grid = page.getView().findViewById(R.id.downtype_grid_view);
        // Position 1 is the copied font; tapping it stores that font's absolute path as the
        // sentence typeface.
        View row = tap(grid, 1);
        String path = new File(AppPaths.FONT_DIR, "oblique_0.ttf").getAbsolutePath();
        assertEquals(path, PrefsProvider.getAppPrefs().getTypefaceOfSentence());
        idle();
        // After the redraw only the chosen row shows the default mark.
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_donwntype_font_default).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.image_donwntype_font_default).getVisibility());

        // the lock screen comes up (battery state, then screen off) and its sentence takes the font
        LockScreenTestSupport.resetSingletons();
        // The dispatcher is fetched after the reset, so the lock it brings up is built against
        // this activity.
        MessageDispatcher lock = EventDispatcher.getInstance(activity).handler;
        Message battery = lock.obtainMessage(1002);
        battery.getData().putInt("Scale", 100);
        lock.sendMessage(battery);
        lock.sendEmptyMessage(1011);
        idle();
        InfoLayerView info = LockScreenManager.getInstance(activity).lockView.findViewById(R.id.content_info_views);
        TextView sentence = info.findViewById(R.id.view_info_layer_sentence);
        // The comparison goes through Typeface.equals on a newly built Typeface, and it is polled
        // because the sentence view takes the font only after the lock is shown.
        waitFor(() -> Typeface.createFromFile(path).equals(sentence.getTypeface()));
    }

    @Test
    public void aNon200ReplyEndsTheDownloadAsFailed() throws Exception {
        // An array lets the anonymous listener set a flag the test thread reads.
        final boolean[] failed = {false};
        // The server has no missing_0.ttf, so the reply is not 200 and onFailed must run.
        new DownloadTask(server.baseUrl() + "/files/fonts/missing_0.ttf", 10, new DownloadListener() {
            public void onStart() { }
            public void onProgress(int percent) { }
            public void onSuccess(String path) { }
            public void onFailed() { failed[0] = true; }
        }, AppPaths.FONT_DIR, "missing_0.ttf").execute();
        waitFor(() -> failed[0]);
    }

    @Test
    public void aFontWhosePreviewIsCachedIsAnnouncedToTheInstalledList() throws Exception {
        install("oblique_0.ttf", "oblique_1.png");
        new File(AppPaths.FONT_DIR, "oblique_0.ttf").delete(); // only the preview is left from before
        FontManagerActivity activity = open();
        OnlineFontFragment page = onlinePage(activity);
        // Tapping downloads oblique_0.ttf while its preview is already cached; the broadcast
        // mideza.lock.load.font must be sent and the loading font name cleared.
        View row = tap((GridView) page.getView().findViewById(R.id.grid_view), 0);
        waitFor(() -> "已下载".equals(text(row, R.id.tv_click_font_file_down)));
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "mideza.lock.load.font".equals(i.getAction())));
        assertEquals("", PrefsProvider.getAppPrefs().getLoadingFontFilename());
    }

    @Test
    public void aFontTheServerHasNoFileForLeavesNoPreviewBehind() throws Exception {
        FontManagerActivity activity = open();
        OnlineFontFragment page = onlinePage(activity);
        // fontId 99 makes the request recorded under received(11) name a font the server has no
        // file for; the preview must then be gone.
        page.fontList.get(0).fontId = 99;
        tap((GridView) page.getView().findViewById(R.id.grid_view), 0);
        File preview = new File(AppPaths.IMAGE_CACHE_DIR, "oblique_1.png");
        waitFor(() -> !server.received(11).isEmpty() && !preview.exists());
        ((FontListFragment) activity.fragments.get(0)).reload();
        // After a reload, the installed list holds one entry and nothing for the failed font.
        assertEquals(1, ((FontListFragment) activity.fragments.get(0)).fontPaths.size());
    }

    @Test
    public void aTapDuringADownloadIsRefusedAndLeavesTheRunningFont() throws Exception {
        FontManagerActivity activity = open();
        OnlineFontFragment page = onlinePage(activity);
        FontImageInfo running = page.fontList.get(0);
        // A selected font plus the downloading flag recreate a download in progress; the tap must
        // show the refusal toast, keep selectedFont and send no request.
        page.selectedFont = running;
        PrefsProvider.getAppPrefs().setFontDownloading(true);
        tap((GridView) page.getView().findViewById(R.id.grid_view), 1);
        assertEquals("字体正在下载,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertSame(running, page.selectedFont);
        assertTrue(server.received(11).isEmpty());
    }

    @Test
    public void aSecondFontTappedWhileTheFirstAsksForItsFileIsRefused() throws Exception {
        FontManagerActivity activity = open();
        OnlineFontFragment page = onlinePage(activity);
        GridView grid = page.getView().findViewById(R.id.grid_view);
        View row = tap(grid, 0);
        Thread.sleep(510); // the first font's reply is not handled yet: the main looper is not run
        // Clicked directly instead of through tap, because tap would idle the looper and let the
        // first font's reply through.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("字体正在下载,请稍后再试", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "已下载".equals(text(row, R.id.tv_click_font_file_down)));
        // Only the first font ever asked for its file.
        assertEquals(1, server.received(11).size());
    }

    @Test
    public void aCancelledDownloadIsReportedAsFailed() {
        // Index 0 holds the font task's outcome, and index 1 the preview task's.
        final String[] reported = new String[2];
        DownloadTask font = new DownloadTask(server.baseUrl() + "/files/fonts/oblique_0.ttf", 10, new DownloadListener() {
            public void onStart() { }
            public void onProgress(int percent) { }
            public void onSuccess(String path) { reported[0] = "success"; }
            public void onFailed() { reported[0] = "failed"; }
        }, AppPaths.FONT_DIR, "oblique_0.ttf");
        FileDownloadTask preview = new FileDownloadTask(server.baseUrl() + "/files/fonts/oblique_1.png", 10, new FileDownloadListener() {
            public void onStart() { }
            public void onProgress(int percent) { }
            public void onSuccess(String path) { reported[1] = "success"; }
            public void onFailure() { reported[1] = "failed"; }
        }, AppPaths.IMAGE_CACHE_DIR, "oblique_1.png");
        // cancelled once the worker has started, before the first chunk is read
        font.cancel(false);
        // doInBackground runs on the test thread with cancel already set, with no executor
        // involved, and each task must report failure rather than success.
        font.doInBackground(new Object[0]);
        preview.cancel(false);
        preview.doInBackground();
        assertEquals("failed", reported[0]);
        assertEquals("failed", reported[1]);
    }
}
