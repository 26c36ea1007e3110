/*
 * Shows a full-screen preview of the wallpaper passed in the intent, with the date and time info
 * layer over it, and lets the user make it the lock-screen wallpaper. onCreate looks for a local
 * file in one of three ways: a path handed over through HomePageActivity's pending flag, a
 * matching file already in the download directory, or a new download. A new download starts once
 * an image check task returns a JSON object with a downloadUrl. The download thread stores the
 * saved path in localWallpaperPath and posts message 1111 to the main-thread handler, which shows
 * the image and the set button. The active and backPressed flags, written by onDestroy and
 * onKeyDown, decide whether that message updates the page or closes it.
 */
package com.mideza.lock.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mideza.lock.R;
import com.mideza.lock.components.InfoLayerView;
import com.mideza.lock.components.WallpaperView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import unnamed.AppPaths;
import unnamed.EventDispatcher;
import unnamed.ImageCheckCallback;
import unnamed.ImageCheckTask;
import unnamed.HttpUtil;
import unnamed.LoadingDialog;
import unnamed.LockScreenManager;
import unnamed.Logger;
import unnamed.PrefsProvider;
import unnamed.WallpaperInfo;
import unnamed.WallPaperFiles;
import unnamed.WallPaperStore;

//设为锁屏
//预览背景图片界面
public class PreviewActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = PreviewActivity.class.getSimpleName();

    /**
     * Taken from the check result's "downloadUrl" field and read by the download thread. onDestroy
     * clears it.
     */
    String downloadUrl;

    WallpaperInfo wallpaperInfo;
    WallpaperView wallpaperView;
    TextView setWallpaperButton;

    private  InfoLayerView infoLayerView;
    private int touchDownX = 0;
    private int lastTouchX = 0;
    private String previousAccount;
    /**
     * Read from the "isLockView2Preview" extra. When true, onDestroy dispatches the preview-closed
     * event, and resetting it means the event is sent at most once.
     */
    private boolean fromLockView = false;

    /**
     * Null or empty until a local file for this wallpaper is known. It is written by onCreate or
     * the download thread and read by the handler and onClick, where its emptiness decides whether
     * the wallpaper is applied at once or only after waiting.
     */
    String localWallpaperPath;
    LoadingDialog loadingDialog;
    /**
     * Cleared in onDestroy so that a download finishing after the activity is gone neither saves
     * the file nor posts a message, and a message posted before is not shown.
     */
    boolean active = true;

    /**
     * Set by the back key. If a download message arrives after that, the handler resets it and
     * calls finish instead of showing the image.
     */
    boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //兼容改变状态栏
        getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);

        // The wallpaper comes from the "GO_TO_SETTING" extra. It is dereferenced below without a
        // check, so the starting intent must carry it.
        wallpaperInfo = (WallpaperInfo) getIntent().getSerializableExtra("GO_TO_SETTING");

        fromLockView = getIntent().getBooleanExtra("isLockView2Preview", false);

        wallpaperView = (WallpaperView) findViewById(R.id.lock_view_bg);
        setWallpaperButton = (TextView) findViewById(R.id.btn_set_wallpaper);
        // The button stays hidden until a local path is known. Each branch that sets
        // localWallpaperPath also makes it visible.
        setWallpaperButton.setVisibility(View.GONE);

        // A pending flag from HomePageActivity means the wallpaper is already local and its path
        // is carried in imageUrl. The flag is reset here so the next preview takes the lookup path.
        if(HomePageActivity.previewPending){
            HomePageActivity.previewPending = false;
            localWallpaperPath = wallpaperInfo.imageUrl;
            wallpaperView.setLocalWallpaperUrl(wallpaperInfo.imageUrl);
            setWallpaperButton.setVisibility(View.VISIBLE);
        }else{
            // The dialog stays up until a cached file is found, the download message is handled,
            // or the check fails.
            loadingDialog.setMessage(getString(R.string.set_current_to_loading));
            loadingDialog.show();

            // A final copy lets the callback and the download thread capture the wallpaper.
            final WallpaperInfo imageInfo = wallpaperInfo;
            String name = "";
            boolean done = false;
            // reuse an already downloaded file for this wallpaper if there is one
            File dir = new File(AppPaths.DOWNLOAD_DIR);
            // A downloaded file matches when its name is the wallpaper's imageId and an
            // extension. Names ending in "txt" are skipped, and the first match wins.
            if(dir.listFiles() != null && dir.listFiles().length > 0) {
                for (File f : dir.listFiles()) {
                    name = f.getName();
                    if (!name.endsWith("txt") && name.startsWith(imageInfo.imageId + ".")) {
                        localWallpaperPath = f.getAbsolutePath();
                        wallpaperView.setLocalWallpaperUrl(localWallpaperPath);
                        setWallpaperButton.setVisibility(View.VISIBLE);
                        done = true;
                        break;
                    }
                }
            }

            // done is true only when a cached file matched, and then no network request is made.
            if(done){
                loadingDialog.cancel();
            }else {
                // The check task runs with the argument 19. Its onResult receives the image JSON,
                // and optString yields an empty string when "downloadUrl" is missing.
                new ImageCheckTask(imageInfo.imageId, new ImageCheckCallback() {
                    @Override
                    public void onResult(final JSONObject image) {
                        downloadUrl = image.optString("downloadUrl");
                        // The stream is opened on a separate thread because Android does not allow
                        // network access on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final InputStream downloadStream = HttpUtil.openStream(downloadUrl);
                                // If the activity was destroyed meanwhile, the stream is neither
                                // saved nor reported, only closed.
                                if (active) {
                                    // The file is saved under the imageId as a string, e.g. id 42
                                    // gives "42". A null result counts as failure and cancels the
                                    // dialog through onFailed.
                                    localWallpaperPath = WallPaperFiles.saveWallPaperFile("" + imageInfo.imageId, downloadStream, imageInfo);
                                    if (localWallpaperPath == null) {
                                        onFailed();
                                        return;
                                    }
                                    // Message 1111 carries control back to the main thread. The
                                    // path is assigned before the message is sent.
                                    Message msg = Message.obtain();
                                    msg.what = 1111;
                                    msg.obj = downloadStream;
                                    handler.sendMessage(msg);
                                } else if (downloadStream != null) {
                                    try {
                                        downloadStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onFailed() {
                        // Dialog.cancel may be called from any thread.
                        loadingDialog.cancel();
                    }
                }).execute(19);
            }
        }
        // The listener is attached in every branch, but the button is clickable only once it is
        // visible.
        setWallpaperButton.setOnClickListener(this);

        infoLayerView = (InfoLayerView) findViewById(R.id.view_info);
        infoLayerView.setOnTouchListener(this);
        infoLayerView.updateDateTime(true, wallpaperInfo.content);

    }

    /**
     * Created as a field during activity construction, so it is bound to the main looper and its
     * handling runs on the UI thread. Only what 1111 is handled.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1111:
                    if(backPressed){
                        backPressed = false;
                        finish();
                    }else if (active) {
                        if (!TextUtils.isEmpty(localWallpaperPath)) {
                            wallpaperView.setLocalWallpaperUrl(localWallpaperPath);
                            setWallpaperButton.setVisibility(View.VISIBLE);
                        } else {
                            // This branch polls localWallpaperPath on a background thread until it
                            // is non-empty, then shows the image and button on the main thread in
                            // onPostExecute.
                            new AsyncTask() {
                                @Override
                                protected void onPreExecute() {
                                }

                                @Override
                                protected Object doInBackground(Object[] params) {
                                    boolean isWait = true;
                                    while (isWait) {
                                        if (!TextUtils.isEmpty(localWallpaperPath)) {
                                            isWait = false;
                                        }
                                    }
                                    return "";
                                }

                                protected void onPostExecute(Object params) {
                                    wallpaperView.setLocalWallpaperUrl(localWallpaperPath);
                                    setWallpaperButton.setVisibility(View.VISIBLE);
                                }
                            }.execute();
                        }
                        // The dialog is cancelled straight after the image is shown or the wait
                        // task is started.
                        loadingDialog.cancel();
                    }
                    break;
            }
        }
    };

    /**
     * Writes the chosen wallpaper into the app preferences, clears the points preferences and
     * closes. If the file is not ready yet, a task waits for the path first. That branch does not
     * store the wallpaper name or id.
     */
    @Override
    public void onClick(View v) {
        previousAccount = PrefsProvider.getAppPrefs().getQqLoginNickName();
        // The lock view is released before the wallpaper is stored. This happens in both branches.
        LockScreenManager.getInstance(PreviewActivity.this).releaseLockView();
        if(!TextUtils.isEmpty(localWallpaperPath)) {
            // The points preferences are cleared before the new wallpaper values are written.
            PrefsProvider.getPointsPrefs().clear();
            PrefsProvider.getAppPrefs().setWallpaper(localWallpaperPath);
            PrefsProvider.getAppPrefs().setUserKey(wallpaperInfo.tag);
            PrefsProvider.getAppPrefs().setWallpaperName(wallpaperInfo.wallpaperName);
            PrefsProvider.getAppPrefs().setWallpaperId(wallpaperInfo.imageId);
            if (PrefsProvider.getAppPrefs().isWordFollowWallpaper()) {
                PrefsProvider.getAppPrefs().setSentenceFollow(wallpaperInfo.content);
            }
            // The wallpaper store is reloaded after the preferences change, so it sees the new
            // values.
            WallPaperStore.loadWallPapers();
            Toast.makeText(this, R.string.set_current_to_wallpaper_succeed, Toast.LENGTH_SHORT).show();
            finish();
        }else {
            new AsyncTask() {
                @Override
                protected void onPreExecute() {
                    // onPreExecute runs on the main thread, so it can change the dialog text and
                    // show the dialog before the background wait starts.
                    loadingDialog.messageView.setText(R.string.set_current_to_loading_set);
                    loadingDialog.show();
                }

                @Override
                protected Object doInBackground(Object[] params) {
                    boolean isWait = true;
                    while (isWait) {
                        if (!TextUtils.isEmpty(localWallpaperPath)) {
                            isWait = false;
                        }
                    }
                    return "";
                }

                // Runs on the main thread once the wait loop has seen a non-empty path. It then
                // writes the same preferences as the immediate branch, apart from name and id.
                protected void onPostExecute(Object params) {
                    PrefsProvider.getPointsPrefs().clear();
                    PrefsProvider.getAppPrefs().setWallpaper(localWallpaperPath);
                    PrefsProvider.getAppPrefs().setUserKey(wallpaperInfo.tag);
                    if (PrefsProvider.getAppPrefs().isWordFollowWallpaper()) {
                        PrefsProvider.getAppPrefs().setSentenceFollow(wallpaperInfo.content);
                    }
                    Toast.makeText(getApplicationContext(), R.string.set_current_to_wallpaper_succeed, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }.execute();
        }
    }
    @Override
	protected void onDestroy() {
		// The fields are cleared and active is set to false before super.onDestroy. A download
		// thread or handler message arriving later then sees the activity as gone.
		wallpaperInfo = null;
        wallpaperView = null;
        infoLayerView = null;
        downloadUrl = null;
        active = false;
		super.onDestroy();
        if(fromLockView) {
            fromLockView = false;
            EventDispatcher.dispatchPreviewClosed(this);
        }
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled, and repeats go to the default handling.
        // It clears CategoryDetialActivity's opened flag and marks backPressed, so a late download
        // message finishes rather than shows the image.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (CategoryDetialActivity.previewOpened) {
                CategoryDetialActivity.previewOpened = false;
            }
            backPressed = true;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
	protected void onStop() {
		super.onStop();
		// The flag is cleared here too, so it is reset even when the preview is left without the
		// back key.
		if (CategoryDetialActivity.previewOpened) {
			CategoryDetialActivity.previewOpened = false;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                // Returning true for ACTION_DOWN makes the view deliver the following MOVE and UP
                // events of the gesture to this listener.
                touchDownX = (int) event.getX();
                Logger.logInfoText(TAG, "是否点击到位=true");
                return true;
            }
            case MotionEvent.ACTION_UP:{
                // swipe right far enough closes the preview
                int offset = lastTouchX - touchDownX;
                if(offset > 300) {
                    finish();
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE:{
                lastTouchX = (int) event.getX();
                return true;
            }

        }
		return false;
	}

}
