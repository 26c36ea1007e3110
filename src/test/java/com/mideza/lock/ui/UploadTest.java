/*
 * Covers picking a picture from the gallery and either sending it as a wallpaper to a local
 * ContentServer or setting it as the lock wallpaper. home opens the home page with today's date
 * stored. pickPicture answers the gallery pick with a copy of a seed image. send builds the send
 * screen from an intent, picks a tag by grid position, fills in the description, ticks the
 * set-as-wallpaper box and taps send. The main test follows one picture from pick to upload, saved
 * wallpaper, gallery copy and paged list. The others cover a missing tag, a missing file, the
 * preview path and a cut Base64 reply.
 */
package com.mideza.lock.ui;

import static com.mideza.lock.WallpaperTests.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.TestEnv;

import contentserver.ContentServer;

import org.json.JSONArray;
import org.json.JSONObject;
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

import unnamed.AppPaths;
import unnamed.AppPrefs;
import unnamed.DeviceUtils;
import unnamed.PagedImageCallback;
import unnamed.PagedImageTask;
import unnamed.PrefsProvider;
import unnamed.WallpaperInfo;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private ContentServer server;
    private File picture;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
        // The app directories must exist before the seed image is copied into LOCAL_DIR.
        DeviceUtils.createDirectories();
        TestEnv.nameNetworks();
        picture = new File(AppPaths.LOCAL_DIR, "picked.png");
        // REPLACE_EXISTING lets every test overwrite the picked.png left behind by an earlier one.
        Files.copy(new File("stubs/contentserver/seed/files/wallpapers/1005.png").toPath(), picture.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The picked picture as the home page hands it on. */
    private WallpaperInfo picked(String path, int width) {
        WallpaperInfo image = new WallpaperInfo();
        image.imageUrl = path;
        image.width = width;
        image.height = 1600;
        return image;
    }

    private static HomePageActivity home() {
        PrefsProvider.getAppPrefs().setCurrentDate(DeviceUtils.getTodayDate());
        return Robolectric.buildActivity(HomePageActivity.class).setup().get();
    }

    /** The gallery picker the home page opened hands back the picture; gives what the home page starts then. */
    private Intent pickPicture(HomePageActivity home) {
        // The pick intent must be the next recorded start. Its result carries a file Uri of the
        // copied picture, and whatever the home page starts in response is returned.
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return shadowOf(home).getNextStartedActivity();
    }

    private SetLocalPaperActiviy send(Intent intent, int tag) throws Exception {
        SetLocalPaperActiviy screen = Robolectric.buildActivity(SetLocalPaperActiviy.class, intent).setup().get();
        settle(() -> true);
        // A negative tag skips choosing a tag, which is how the empty-tag test sends with none.
        if (tag >= 0) {
            ((GridView) screen.findViewById(R.id.grid_view)).getChildAt(tag).performClick();
        }
        ((EditText) screen.findViewById(R.id.content_edit)).setText("窗外的紫色");
        ((CheckBox) screen.findViewById(R.id.wallpaper_set_checkbox)).setChecked(true);
        screen.findViewById(R.id.send_paper).performClick();
        return screen;
    }

    private SetLocalPaperActiviy upload(String path, int tag) throws Exception {
        // Only the width, 2400, is passed in; the height stays at the fixed 1600 set by picked.
        return send(new Intent().putExtra("check_image", picked(path, 2400)), tag);
    }

    @Test
    public void aPictureFromTheSendRowLandsInTheStoreAndComesBackInTheUserSentList() throws Exception {
        HomePageActivity home = home();
        home.findViewById(R.id.send_wallpaper_layout).performClick();
        // Without a login token, the send row first opens PointDetailActivity. Storing a token and
        // returning RESULT_OK lets the home page go on to the gallery pick.
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(PointDetailActivity.class.getName(), login.getComponent().getClassName());
        PrefsProvider.getAppPrefs().setQqLoginToken("seed-user-a");
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        Intent next = pickPicture(home);

        CheckLocalPicActivity check = Robolectric.buildActivity(CheckLocalPicActivity.class, next).setup().get();
        // The check screen shows the pixel size it reads from the seed file.
        assertEquals("90px(宽)*160px(高)", ((TextView) check.findViewById(R.id.width_height_text)).getText().toString());
        check.findViewById(R.id.still_go_on).performClick();
        // Tapping still_go_on starts the send screen and finishes the check screen.
        assertTrue(check.isFinishing());
        SetLocalPaperActiviy screen = send(shadowOf(check).getNextStartedActivity(), 1);
        // The upload runs off the main thread, so the test waits until the screen finishes before
        // checking the toast.
        settle(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // The first request recorded under 9 carries a Message-body with the tag, the description,
        // the file extension and the token stored before the pick.
        JSONObject body = server.received(9).get(0).getJSONObject("Message-body");
        assertEquals("风景", body.getString("tag"));
        assertEquals("窗外的紫色", body.getString("description"));
        assertEquals(".png", body.getString("extension"));
        assertEquals("seed-user-a", body.getString("token"));
        // The stored bytes must equal the picked file. 1007 is the id the server assigned, and it
        // reappears as the saved wallpaper id and the gallery file name.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.uploadedFiles().get("uploads/1007.png"));

        AppPrefs prefs = PrefsProvider.getAppPrefs();
        assertEquals(picture.getPath(), prefs.getWallpaper());
        assertEquals(1007, prefs.getWallpaperId());
        File copy = new File(AppPaths.GALLERY_DIR + "1007.png");
        // The gallery copy is written in the background, so the test waits until its length
        // matches the source.
        settle(() -> copy.length() == picture.length());
        assertEquals(picture.length(), copy.length());

        WallpaperInfo request = new WallpaperInfo();
        request.type = 3;
        request.index = 1;
        // The callback can only write through a captured effectively-final reference, so a
        // one-slot array holds the result for settle to poll.
        JSONArray[] list = new JSONArray[1];
        new PagedImageTask(request, new PagedImageCallback() {
            public void onSuccess(JSONArray items) { list[0] = items; }
            public void onFailure() { }
        }).execute(5);
        settle(() -> list[0] != null);
        // The newly uploaded picture is the first item in the returned list, with its description
        // intact.
        assertEquals(1007, list[0].getJSONObject(0).getLong("imageId"));
        assertEquals("窗外的紫色", list[0].getJSONObject(0).getString("description"));
    }

    @Test
    public void anEmptyTagIsRefused() throws Exception {
        // With no tag chosen, the screen shows the choose-a-tag toast, never shows its progress
        // dialog and sends nothing under 9.
        SetLocalPaperActiviy screen = upload(picture.getPath(), -1);
        assertEquals("请选择一个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.dialog.isShowing());
        assertTrue(server.received(9).isEmpty());
    }

    @Test
    public void aPictureThatIsGoneEndsTheUploadWithItsMessage() throws Exception {
        // A path to a file that does not exist still gets a tag, so the upload starts and then
        // must close its dialog and show the failure toast.
        SetLocalPaperActiviy screen = upload(AppPaths.LOCAL_DIR + "gone.jpg", 0);
        settle(() -> !screen.dialog.isShowing());
        assertFalse(screen.dialog.isShowing());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureFromThePictureRowIsSetAsTheLockWallpaper() {
        HomePageActivity home = home();
        home.findViewById(R.id.picture_layout).performClick();
        Intent next = pickPicture(home);
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, next).setup().get();
        // For a picked picture the preview's set button is visible; clicking it saves the
        // picture's path as the wallpaper and finishes the preview.
        assertEquals(View.VISIBLE, preview.setWallpaperButton.getVisibility());
        preview.setWallpaperButton.performClick();
        assertEquals(picture.getPath(), PrefsProvider.getAppPrefs().getWallpaper());
        assertTrue(preview.isFinishing());
    }

    @Test(expected = RuntimeException.class)
    public void aReplyCutInsideItsSecondGroupIsRefusedNotShortened() {
        // In standard Base64, four bytes take two four-character groups, so the first six
        // characters end partway into the second group. decode is expected to throw a
        // RuntimeException rather than return a shorter value.
        String reply = unnamed.Base64Codec.encode("abcd", "utf-8");
        unnamed.Base64Codec.decode(reply.substring(0, 6), "utf-8");
    }
}
