/*
 * The home screen: a four-tab pager with a sliding tab indicator, and a drag-out side menu that
 * shows the user's avatar, nickname, points and rank, with entries for settings, feedback, update
 * checks, sharing and image picking. onCreate wires the views and shows counts from the points
 * preferences. It then refreshes those counts from the network through the Handler as message 3,
 * queues a quiet update check as message 1114 at most once a day, uploads a stored crash log and
 * posts an init task after five seconds. Login and image picking go through startActivityForResult
 * with request codes 0, 1, 1116 and 1118, which onActivityResult turns into follow-up screens. The
 * tab bar moves between two containers as the scroll position passes the top layout.
 */
package com.mideza.lock.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mideza.lock.R;
import com.mideza.lock.base.MyApplication;
import com.mideza.lock.components.CustomViewPager;
import com.mideza.lock.components.DragLayout;
import com.mideza.lock.components.DragLayout.ClickCallBack;
import com.mideza.lock.components.MainContentLayout;
import com.mideza.lock.components.MyScrollView;
import com.mideza.lock.torvilin.TorviLinActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPaths;
import unnamed.TelephonyInfo;
import unnamed.DeviceUtils;
import unnamed.EventDispatcher;
import unnamed.HandlerRegistry;
import unnamed.HomePagerAdapter;
import unnamed.HomePageChangeListener;
import unnamed.HomePageInitTask;
import unnamed.IntegralInfo;
import unnamed.JsonParser;
import unnamed.JsonResultCallback;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.PointsPrefs;
import unnamed.PrefsProvider;
import unnamed.ShareLinks;
import unnamed.ShareSdkInitializer;
import unnamed.SettingsPrefs;
import unnamed.CategoryFragment;
import unnamed.DayRecommendFragment;
import unnamed.UserSendFragment;
import unnamed.WallpaperFragment;
import unnamed.LogUploadTask;
import unnamed.WallpaperInfo;
import unnamed.UserStatsTask;
import unnamed.TokenRequestTask;
import unnamed.UpdateCheckTask;
import unnamed.UpdateChecker;
import unnamed.UpdateQuietCallback;
import unnamed.UpdateResultCallback;
import unnamed.ToastUtils;
import unnamed.UploadListener;

public class HomePageActivity extends FragmentActivity implements View.OnClickListener, MyScrollView.OnScrollListener {
    /**
     * Set to true just before PreviewActivity is launched from a request-code-1 result; nothing in
     * this class sets it back to false.
     */
    public static boolean previewPending = false;
    private LinearLayout tabButtonLayout, topLayout, integralContainer, torviLinLayout;
    private DragLayout dragLayout;
    private MainContentLayout mainContentLayout;
    TextView btnOne, btnTwo, btnThree, btnFour;
    RelativeLayout titleBar;
    LinearLayout stickyContainer;
    LinearLayout flowContainer;
    private RelativeLayout settingItem, feedbackItem, updateItem, shareItem, unlockItem, wallpaperItem, pictureItem,
            wordItem, wordSizeItem;
    /**
     * Top edge of topLayout, read once the window has focus; onScroll compares the scroll distance
     * against it to decide where the tab bar lives.
     */
    private int topOffset;
    private TextView versionText, nickNameText;
    /**
     * Only read in onCreate, where it has not been assigned yet, so the rank label there always
     * starts from the "1" fallback.
     */
    private String rankValue;
    TextView pointText, rankingText;
    public CustomViewPager viewPager; // 自定义viewpager
    ImageView tabIndicator; // tab指示器
    public List<Fragment> fragments; // tab fragment
    CategoryFragment pageOne; // 第一个tab页面fragment
    DayRecommendFragment pageTwo; // 第二个tab页面fragment
    WallpaperFragment pageThree; // 第三个tab页面fragment
    UserSendFragment pageFour; // 第四个tab页面fragment
    /**
     * Holder for the last Intent built by onClick or onActivityResult; every branch that uses it
     * assigns a new Intent first, so no extras carry over between launches.
     */
    private Intent launchIntent;
    SimpleDraweeView avatarView;
    /**
     * Points preferences used to build the upload in submitUserInfo and to fill the rank and
     * points labels when there is no network.
     */
    private PointsPrefs cachedUser;
    /**
     * Pixel bounds of the last image whose size was read for a request-code-0 result; a
     * request-code-1 result reuses these values, which are 0 until the first request-code-0
     * result.
     */
    private int imageWidth, imageHeight;
    /**
     * Re-read from the app preferences before each login check; an empty or null value means the
     * user is not logged in to QQ.
     */
    private String userToken;
    private SettingsPrefs storage;
    private boolean ready = true;
    /**
     * Created on the main thread in onCreate; it takes the network stats (3), the quiet update
     * check (1114), an avatar refresh (32904) and string rank and points (1313).
     */
    Handler handler;
    /**
     * Tab the indicator currently sits on; -1 before any tab is chosen, which slideTabIndicator
     * uses as the start of its slide.
     */
    public int currentIndex = -1;
    /**
     * Screen width in pixels from the display metrics; a quarter of it is both the indicator's
     * width and the step between tab positions.
     */
    int screenWidth;
    /**
     * Points preferences that hold the start count, share count, level and stored rank shown on
     * this screen.
     */
    PointsPrefs localUser;

    /**
     * Turns a picked image Uri into a file path. A null Uri, or a Uri whose scheme is neither
     * null, file nor content, gives null. Null and file schemes return the Uri path as is. Content
     * Uris are looked up in the media store's DATA column, and if there is no row or no such
     * column the result is null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // Only the DATA column is requested, and only the first row is read, so a Uri that
                // matches several rows gives the path of the first one.
                Cursor cursor = context.getContentResolver().query(uri, new String[] {
                    MediaStore.Images.ImageColumns.DATA
                }, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            filePath = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whether or not a row was found, so an empty result does
                    // not leak it.
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    /**
     * Passing true makes the pager animate to the page instead of jumping, which fires the
     * page-change listener as usual.
     */
    private void switchPage(int index) {
        viewPager.setCurrentItem(index, true);
    }

    /**
     * 启动提交用户信息任务
     */
    public static void submitUserInfo(HomePageActivity homePageActivity) {
        // Takes a snapshot of every counter in the activity's cachedUser and hands it to
        // UserStatsTask; the listener given to the task has no methods, so this screen does
        // nothing with the upload's result.
        IntegralInfo integralInfo = new IntegralInfo();
        integralInfo.startTimes = homePageActivity.cachedUser.getStartCount();
        integralInfo.points = homePageActivity.cachedUser.getTotalPoints();
        integralInfo.level = homePageActivity.cachedUser.updateLevel();
        integralInfo.sharedTimes = homePageActivity.cachedUser.getSharedCount();
        integralInfo.startLockTimes = homePageActivity.cachedUser.getLockScreenCount();
        integralInfo.updateWallPaperTimes = homePageActivity.cachedUser.getUpdateWallpaperCount();
        integralInfo.useSkillsTimes = homePageActivity.cachedUser.getSkillUsedCount();
        integralInfo.feedBackTimes = homePageActivity.cachedUser.getFeedbackSendCount();

        new UserStatsTask(homePageActivity.getApplicationContext(), integralInfo, new UploadListener() {

        }).execute(20);
    }

    /**
     * 水平滑动tab指示器
     */
    public static void slideTabIndicator(HomePageActivity homePageActivity, int tab) {
        // Moves the indicator from the current tab's quarter to the tab's quarter. With a width of
        // 1080 each quarter is 270, so going from tab 1 to tab 3 slides from 270 to 810. While
        // currentIndex is still -1 the start is -270, just left of the screen. Integer division
        // drops the remainder: 1081 / 4 is also 270.
        TranslateAnimation animation = new TranslateAnimation(homePageActivity.currentIndex * (homePageActivity.screenWidth / 4), homePageActivity.screenWidth / 4 * tab, 0, 0);
        animation.setFillAfter(true); // True:
                                      // 图片停在动画结束位置
        animation.setDuration(200);
        homePageActivity.tabIndicator.startAnimation(animation);
    }

    /**
     * Static accessor that lets code holding only the activity reach its private drag layout.
     */
    public static DragLayout getDragLayout(HomePageActivity homePageActivity) {
        return homePageActivity.dragLayout;
    }

    /**
     * Sets the avatar and nickname from the stored QQ login data. When no photo path is stored it
     * falls back to a bundled resource, and when no nickname is stored it shows the logged-out
     * label. It is called on start, after login results and on message 32904.
     */
    final void refreshUserHeader() {
        // 头像
        String url = PrefsProvider.getAppPrefs().getQqLoginPhoto();
        if (!TextUtils.isEmpty(url)) {
            Uri userImageUri = Uri.parse("file://" + url);
            this.avatarView.setImageURI(userImageUri);
        } else {
            Uri userImageUri = Uri.parse("res:///2130903149");
            this.avatarView.setImageURI(userImageUri);
        }
        // 昵称
        String nickName = PrefsProvider.getAppPrefs().getQqLoginNickName();
        if (!TextUtils.isEmpty(nickName)) {
            nickNameText.setText(nickName);
        } else {
            nickNameText.setText(getString(R.string.left_menu_user_unlogin));
        }
    }

    /**
     * Handles login returns and picked images. Login success is judged by the stored token rather
     * than by resultCode, so request 1116 continues into the picker whenever a token is now
     * present. Picked images are routed by size to a check or set screen (request 0) or sent to
     * the preview screen (request 1).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1116 comes from the publish-wallpaper entry when the user was logged out; once a
        // token exists the gallery picker opens under request 0, which continues the publish flow.
        if (requestCode == 1116) {
            userToken = PrefsProvider.getAppPrefs().getQqLoginToken();
            refreshUserHeader();
            if (!TextUtils.isEmpty(userToken)) {
                Intent intent = new Intent(Intent.ACTION_PICK, null); // action
                                                                      // is
                                                                      // ACTION_PICK
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // set
                                                                                                // the
                                                                                                // data
                                                                                                // and
                                                                                                // type
                startActivityForResult(intent, 0);
            }
        } else if (requestCode == 1118) {
            refreshUserHeader(); // 更新头像和登录信息
        }
        // Any result that is not RESULT_OK, such as a cancelled picker or login, refreshes the
        // header. Requests 1116 and 1118 match no case below, so an OK result for them does
        // nothing more here.
        if (resultCode != RESULT_OK) {
            refreshUserHeader(); // 更新头像和登录信息
        } else {
            switch (requestCode) {
                // 处理本地图片
                case 0: {
                    data.getParcelableExtra("data");
                    Uri uri = data.getData();
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight
                    // and returns null, so the image's size is known without loading its pixels
                    // into memory.
                    opt.inJustDecodeBounds = true;
                    String pathFromUri = getPathFromUri(this, uri);
                    // A picked address with no file path behind it opens nothing.
                    if (pathFromUri == null) {
                        break;
                    }
                    File file = new File(pathFromUri);
                    long fileSize = file.length();
                    BitmapFactory.decodeFile(pathFromUri, opt);
                    imageWidth = opt.outWidth;
                    imageHeight = opt.outHeight;
                    Log.e("Test", "Bitmap Height == " + imageHeight);
                    WallpaperInfo userInfo = new WallpaperInfo();
                    userInfo.width = imageWidth;
                    userInfo.height = imageHeight;
                    userInfo.imageUrl = pathFromUri;
                    // Width alone picks the next screen. A 1080-pixel-wide photo goes to
                    // CheckLocalPicActivity, while a 3000-pixel-wide one reaches
                    // SetLocalPaperActiviy; exactly 2400 takes the second path.
                    if (imageWidth < 2400) {
                        launchIntent = new Intent(HomePageActivity.this, CheckLocalPicActivity.class);
                    } else {
                        launchIntent = new Intent(HomePageActivity.this, SetLocalPaperActiviy.class);
                    }
                    // The receiving activity reads the WallpaperInfo under the key "check_image",
                    // so that key must match on both sides.
                    launchIntent.putExtra("check_image", userInfo);
                    startActivity(launchIntent);
                    System.out.println("set new photo");
                    break;
                }
                // 预览所选图片
                case 1: {
                    // Request 1 comes from the picture entry in the menu. Unlike request 0 it
                    // reads no image bounds, so the preview gets the width and height left in the
                    // fields by the last request-0 result.
                    Bitmap photo = data.getParcelableExtra("data");
                    Uri selectedImage = data.getData();
                    String pathFromUri = getPathFromUri(this, selectedImage);
                    WallpaperInfo userinfo = new WallpaperInfo();
                    userinfo.width = imageWidth;
                    userinfo.height = imageHeight;
                    userinfo.imageUrl = pathFromUri;
                    previewPending = true;
                    launchIntent = new Intent(HomePageActivity.this, PreviewActivity.class);
                    // PreviewActivity gets its WallpaperInfo under "GO_TO_SETTING", a different
                    // key from the one used for the check and set screens.
                    launchIntent.putExtra("GO_TO_SETTING", userinfo);
                    startActivity(launchIntent);
                    System.out.println(photo);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A single click listener serves the menu entries, the four tab buttons and the user
        // header views, and it branches on the clicked view's id.
        switch (v.getId()) {
        // 解锁方式
            case R.id.way_to_unlock:
                launchIntent = new Intent(HomePageActivity.this, SmartHelperActivity.class);
                startActivity(launchIntent);
                break;
            // 发表壁纸
            case R.id.send_wallpaper_layout:
                // Publishing needs a QQ login. A logged-out user goes to the login screen under
                // request 1116, while a logged-in user goes straight to the gallery picker under
                // request 0.
                userToken = PrefsProvider.getAppPrefs().getQqLoginToken();
                if (TextUtils.isEmpty(userToken)) {
                    Intent intent = new Intent(HomePageActivity.this, PointDetailActivity.class);// 会自动登录
                    intent.putExtra("QQ_LOGIN", true); // 跳到发表壁纸
                    startActivityForResult(intent, 1116);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, null); // action
                                                                          // is
                                                                          // ACTION_PICK
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // set
                                                                                                    // the
                                                                                                    // data
                                                                                                    // and
                                                                                                    // type
                    startActivityForResult(intent, 0);
                }
                break;
            // 设置墙纸
            case R.id.picture_layout:
                // Picking a picture here uses request 1, so the result opens the preview screen
                // instead of the publish flow.
                Intent intent = new Intent(Intent.ACTION_PICK, null); // action is
                                                                      // ACTION_PICK
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // set
                                                                                                // the
                                                                                                // data
                                                                                                // and
                                                                                                // type
                startActivityForResult(intent, 1);
                break;
            case R.id.show_word_layout:
                startActivity(new Intent(HomePageActivity.this, SentenceConfigActivity.class));
                break;
            case R.id.choose_word_size_layout:
                startActivity(new Intent(HomePageActivity.this, UnLockModeActivity.class));
                break;
            // The four tab buttons map in order to pager pages 0 to 3.
            case R.id.btn_one:
                switchPage(0);
                break;
            case R.id.btn_two:
                switchPage(1);
                break;
            case R.id.btn_three:
                switchPage(2);
                break;
            case R.id.btn_four:
                switchPage(3);
                break;
            // The avatar, nickname and points container all behave the same way. A logged-in user
            // simply opens the points screen. A logged-out user opens it for result 1118, so the
            // header is refreshed on return whether or not the login succeeded.
            case R.id.user_image:
                // 如果用户登录，跳到积分界面
                userToken = PrefsProvider.getAppPrefs().getQqLoginToken();
                if (!TextUtils.isEmpty(userToken)) {
                    launchIntent = new Intent(HomePageActivity.this, PointDetailActivity.class);
                    startActivity(launchIntent);
                } else {
                    // 登录后回调本界面以更新头像和昵称
                    launchIntent = new Intent(HomePageActivity.this, PointDetailActivity.class);
                    startActivityForResult(launchIntent, 1118);
                }
                break;
            case R.id.nick_name:
                // 如果用户登录，跳到积分界面
                userToken = PrefsProvider.getAppPrefs().getQqLoginToken();
                if (!TextUtils.isEmpty(userToken)) {
                    launchIntent = new Intent(HomePageActivity.this, PointDetailActivity.class);

                    startActivity(launchIntent);
                } else {
                    // 登录后回调本界面以更新头像和昵称
                    launchIntent = new Intent(HomePageActivity.this, PointDetailActivity.class);
                    startActivityForResult(launchIntent, 1118);
                }
                break;
            case R.id.container_integral:
                // 如果用户登录，跳到积分界面
                userToken = PrefsProvider.getAppPrefs().getQqLoginToken();
                if (!TextUtils.isEmpty(userToken)) {
                    launchIntent = new Intent(HomePageActivity.this, PointDetailActivity.class);
                    startActivity(launchIntent);
                } else {
                    // 登录后回调本界面以更新头像和昵称
                    launchIntent = new Intent(HomePageActivity.this, PointDetailActivity.class);
                    startActivityForResult(launchIntent, 1118);
                }
                break;
            case R.id.setting:
                launchIntent = new Intent(HomePageActivity.this, IndividualConfigActivity.class);
                startActivity(launchIntent);
                break;
            case R.id.red_paper_layout:
                startActivity(new Intent(HomePageActivity.this, TorviLinActivity.class));
                break;
            case R.id.feed_back:
                launchIntent = new Intent(HomePageActivity.this, FeedbackActivity.class);
                startActivity(launchIntent);
                break;
            case R.id.update_version:
                // UpdateChecker is a singleton built with this activity; its context is used for
                // all toasts and dialogs below.
                UpdateChecker instance = UpdateChecker.getInstance(this);
                // The labeled block lets each outcome leave the update branch early; the labeled
                // breaks only exit the block, and the plain break after it ends the switch.
                stopUpdate: {

                    // A running update only shows a toast. Otherwise the check needs both a
                    // network connection and mounted external storage, and each missing condition
                    // has its own toast.
                    if (PrefsProvider.getAppPrefs().isUpdating()) {
                        Toast.makeText(instance.context, "正在更新！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (NetworkUtils.isConnected(instance.context)) {
                            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                // Unlike the quiet check from message 1114, this manual check
                                // shows a progress dialog, stores it on the checker, and reports
                                // through UpdateResultCallback.
                                instance.progressDialog = new ProgressDialog(instance.context);
                                instance.progressDialog.setMessage("请稍后");
                                instance.progressDialog.show();
                                Calendar calendar = Calendar.getInstance();
                                Date date = new Date(System.currentTimeMillis());
                                calendar.setTime(date);
                                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                                try {
                                    TelephonyInfo.getAppVersionName(instance.context);
                                } catch (PackageManager.NameNotFoundException e2) {
                                    e2.printStackTrace();
                                }
                                // version
                                String version = null;
                                try {
                                    // If reading the version name throws, the stack trace is
                                    // printed and UpdateCheckTask still runs, with a null version.
                                    version = instance.getVersionName();
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                                // 获取更新信息
                                new UpdateCheckTask(version, new UpdateResultCallback(instance)).execute(8);
                            } else {
                                Toast.makeText(instance.context, R.string.no_sdcard_insert, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(instance.context, R.string.network_is_not_available,
                                Toast.LENGTH_SHORT).show();
                        }
                        break stopUpdate;
                    }
                    break stopUpdate;
                }
                break;
            case R.id.share_layout:
                // isRapidClick drops quick repeated taps, so a double tap does not open two share
                // panels.
                if (!DeviceUtils.isRapidClick()) {
                    String shareImage = PrefsProvider.getAppPrefs().getShareImageUrl();
                    if (TextUtils.isEmpty(shareImage)) {
                        // When the preferences hold no share image, the bundled default path from
                        // AppPaths is used.
                        shareImage = AppPaths.DEFAULT_IMAGE;
                    }

                    // ShareSDK is initialised every time before the OnekeyShare panel is built, so
                    // sharing does not depend on earlier setup.
                    ShareSdkInitializer.init(this);
                    OnekeyShare oks = new OnekeyShare();
                    oks.disableSSOWhenAuthorize();
                    oks.setTitle(getString(R.string.home_share_title));
                    ShareLinks.getInstance().shareType = 3;
                    oks.setTitleUrl("http://www.share-host.example:8084/app/page/share/downloadapp.jsp");
                    oks.setText(getString(R.string.home_share));
                    oks.setImagePath(shareImage);
                    ShareLinks.getInstance().shareType = 3;
                    oks.setUrl("http://www.share-host.example:8084/app/page/share/downloadapp.jsp");
                    oks.setComment(getString(R.string.home_share));
                    oks.setSite(getString(R.string.app_name));
                    ShareLinks.getInstance().shareType = 3;
                    oks.setAddress("http://www.share-host.example:8084/app/page/share/downloadapp.jsp");
                    oks.setCallback(new PlatformActionListener() {

                        public final void onCancel(Platform platform, int i) {
                            ToastUtils.show("分享取消");
                        }

                        public final void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // The share count is raised first, so the level and points read just
                            // after already include this share.
                            localUser.addSharedCount(); // 增加分享的积分
                            // The level is an index into getLevelThresholds. At the top level
                            // there is no next threshold, so only the success text is shown.
                            // Otherwise the gap is the next threshold minus the total points: at
                            // level 2 with a threshold of 100 at index 3 and 80 points, the toast
                            // adds that 20 more points reach Lv3.
                            ToastUtils.show(localUser.updateLevel() + 1 >= localUser.getLevelThresholds().length ? "分享成功，积分+2" : "分享成功，积分+2，再有"
                                + (localUser.getLevelThresholds()[localUser.updateLevel() + 1] - localUser.getTotalPoints())
                                + "个积分可升级到Lv" + (localUser.updateLevel() + 1));
                        }

                        public final void onError(Platform platform, int i, Throwable throwable) {
                            ToastUtils.show("分享失败");
                        }
                    });

                    oks.show(this);
                }
                break;
        }
    }

    /**
     * Builds the screen in order: handler, counters, views and listeners, pager and indicator,
     * labels from preferences, then network refresh, event dispatch, crash log upload, the daily
     * update check, VIEW intent handling, and finally HomePageInitTask posted to the handler with
     * a 5000 ms delay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        handler = new Handler() {

            public final void handleMessage(Message msg) {
                switch (msg.what) {
                // 用户数据获取
                    case 3: {
                        // Message 3 carries numeric stats parsed from the network. The rank is
                        // also written to the points preferences through setRankCount, which is
                        // where the offline branch of onCreate reads it back.
                        IntegralInfo integralInfo = (IntegralInfo)msg.obj;
                        Logger.logErrorText("Mira", "InterfacePointDetail--HomePage" + integralInfo.toString());

                        rankingText.setText(integralInfo.rank + ""); // 设置排名
                        localUser.setRankCount(integralInfo.rank + "");
                        pointText.setText(integralInfo.points + "");
                        break;
                    }
                    // 检查更新
                    case 1114: {
                        // Message 1114 runs a silent update check, and only while the activity is
                        // not finishing. Each failed condition, whether an update is running,
                        // there is no network or storage is not mounted, is skipped without a
                        // toast. A LoadingDialog is stored on the checker, and UpdateQuietCallback
                        // handles the result.
                        if (!isFinishing()) {
                            UpdateChecker instance = UpdateChecker.getInstance(HomePageActivity.this);
                            {
                                if (PrefsProvider.getAppPrefs().isUpdating()) {
                                } else if (!NetworkUtils.isConnected(instance.context)) {
                                } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                } else {
                                    instance.loadingDialog = new LoadingDialog(instance.context);
                                    Calendar calendar = Calendar.getInstance();
                                    Date date = new Date(System.currentTimeMillis());
                                    calendar.setTime(date);
                                    int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                                    try {
                                        TelephonyInfo.getAppVersionName(instance.context);
                                    } catch (PackageManager.NameNotFoundException e2) {
                                        e2.printStackTrace();
                                    }
                                    String version = null;
                                    try {
                                        version = instance.getVersionName();
                                    } catch (Exception e3) {
                                        e3.printStackTrace();
                                    }
                                    new UpdateCheckTask(version, new UpdateQuietCallback(instance)).execute(8);
                                }
                            }
                        }
                        break;
                    }
                    // 用户头像
                    case 32904: {
                        // Message 32904 only refreshes the avatar and nickname from the stored
                        // login data.
                        refreshUserHeader();
                        break;
                    }
                    case 1313: {
                        // Message 1313 carries rank and points already formatted as strings in
                        // rankUser and pointsUser, unlike message 3's numeric fields.
                        IntegralInfo integralInfo = (IntegralInfo)msg.obj;
                        rankingText.setText(integralInfo.rankUser); // 排名
                        pointText.setText(integralInfo.pointsUser); // 积分
                        break;
                    }
                }
            }
        };
        // The handler is registered under this class's full name, so code that has only
        // HandlerRegistry can send messages to this screen.
        HandlerRegistry.registerHandler(getClass().getName(), handler);

        cachedUser = PrefsProvider.getPointsPrefs();

        // 初始化用户信息
        localUser = PrefsProvider.getPointsPrefs();
        // Every creation of the activity counts as one start in the points preferences.
        localUser.addStartCount();

        storage = SettingsPrefs.getInstance(this.getApplicationContext());
        versionText = (TextView)findViewById(R.id.left_menu_version);
        nickNameText = (TextView)findViewById(R.id.nick_name); // 昵称
        pointText = (TextView)findViewById(R.id.tv_point); // 积分
        rankingText = (TextView)findViewById(R.id.tv_ranking); // 排名
        nickNameText.setOnClickListener(this);
        settingItem = (RelativeLayout)findViewById(R.id.setting);
        feedbackItem = (RelativeLayout)findViewById(R.id.feed_back);
        updateItem = (RelativeLayout)findViewById(R.id.update_version);
        shareItem = (RelativeLayout)findViewById(R.id.share_layout);
        unlockItem = (RelativeLayout)findViewById(R.id.way_to_unlock);
        tabButtonLayout = (LinearLayout)findViewById(R.id.tab_btn_layout);
        topLayout = (LinearLayout)findViewById(R.id.top_layout);
        integralContainer = (LinearLayout)findViewById(R.id.container_integral);
        torviLinLayout = (LinearLayout)findViewById(R.id.red_paper_layout);
        wallpaperItem = (RelativeLayout)findViewById(R.id.send_wallpaper_layout);
        pictureItem = (RelativeLayout)findViewById(R.id.picture_layout);
        wordItem = (RelativeLayout)findViewById(R.id.show_word_layout);
        wordSizeItem = (RelativeLayout)findViewById(R.id.choose_word_size_layout);
        unlockItem.setOnClickListener(HomePageActivity.this);
        torviLinLayout.setOnClickListener(HomePageActivity.this);
        wallpaperItem.setOnClickListener(HomePageActivity.this);
        pictureItem.setOnClickListener(HomePageActivity.this);
        wordItem.setOnClickListener(HomePageActivity.this);
        wordSizeItem.setOnClickListener(HomePageActivity.this);
        integralContainer.setOnClickListener(HomePageActivity.this);
        // The avatar gets no click listener here; it is attached only when the drag layout's click
        // callback fires.
        avatarView = (SimpleDraweeView)findViewById(R.id.user_image);
        titleBar = (RelativeLayout)findViewById(R.id.home_title_bar);

        dragLayout = (DragLayout)findViewById(R.id.dl);
        mainContentLayout = (MainContentLayout)findViewById(R.id.mainContent);
        // The main content layout is given the drag layout so the two can work together; this has
        // to happen after both views are found.
        mainContentLayout.setDragLayout(dragLayout);

        // 主页标题
        btnOne = (TextView)findViewById(R.id.btn_one);
        btnTwo = (TextView)findViewById(R.id.btn_two);
        btnThree = (TextView)findViewById(R.id.btn_three);
        btnFour = (TextView)findViewById(R.id.btn_four);

        btnOne.setOnClickListener(HomePageActivity.this);
        btnTwo.setOnClickListener(HomePageActivity.this);
        btnThree.setOnClickListener(HomePageActivity.this);
        btnFour.setOnClickListener(HomePageActivity.this);
        // Until DragLayout reports a click, taps on the avatar do nothing; after that they go to
        // onClick under R.id.user_image.
        dragLayout.setClickCallBack(new ClickCallBack() {
            public final void onClick() {
                avatarView.setOnClickListener(HomePageActivity.this);
            }
        });

        settingItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        updateItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        viewPager = (CustomViewPager)findViewById(R.id.viewpager); // viewpager
        // With four pages, a limit of 2 keeps up to two pages on each side of the current one
        // alive, so switching tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(2); // 保留两个界面不被回收---预加载作用
        // 数据源
        fragments = new ArrayList<Fragment>();
        pageOne = new CategoryFragment(); // 第一个页面
        pageTwo = new DayRecommendFragment(); // 第二个页面
        pageThree = new WallpaperFragment(); // 第三个页面
        pageFour = new UserSendFragment(); // 第四个页面
        fragments.add(pageOne); // 添加第一个页面到数据源
        fragments.add(pageTwo); // 添加第二个页面到数据源
        fragments.add(pageThree); // 添加第三个页面到数据源
        fragments.add(pageFour); // 添加第四个页面到数据源

        // 计算4等分后的屏幕宽度,初始化tab指示器 高 宽
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes an UNSPECIFIED spec, so btnTwo reports its natural height before
        // layout has run.
        btnTwo.measure(0, 0);
        tabIndicator = (ImageView)findViewById(R.id.imgv_overtab);
        // The indicator is a quarter of the screen wide and a quarter of the tab button's height:
        // on a 1080-pixel screen with a 120-pixel button it is 270 by 30.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(screenWidth / 4, btnTwo
            .getMeasuredHeight() / 4);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tabIndicator.setLayoutParams(layoutParam);

        // The adapter and the page-change listener both receive the activity itself, after the
        // fragment list above has been filled.
        viewPager.setAdapter(new HomePagerAdapter(this, getSupportFragmentManager())); // 初始化adapter
        viewPager.setOnPageChangeListener(new HomePageChangeListener(this));

        try {
            // If the package lookup fails, the stack trace is printed and the version label keeps
            // its text from the layout.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            versionText.setText(getString(R.string.left_menu_version, versionName));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The level from updateLevel indexes an array of eight labels, so it must be between 0 and
        // 7. refreshUserHeader, called below, then replaces this text with the nickname or the
        // logged-out label.
        nickNameText.setText(new int[] {
            R.string.left_menu_user_level0, R.string.left_menu_user_level1, R.string.left_menu_user_level2,
            R.string.left_menu_user_level3, R.string.left_menu_user_level4, R.string.left_menu_user_level5,
            R.string.left_menu_user_level6, R.string.left_menu_user_level7
        }[localUser.updateLevel()]);
        pointText.setText(localUser.getTotalPoints() + "");
        // rankValue is still unset at this point, so the rank shown starts as "1" until the network
        // result arrives and is stored.
        if (TextUtils.isEmpty(rankValue)) {
            rankValue = "1";
        }
        rankingText.setText(rankValue); // 显示排名

        // 初始化头像
        refreshUserHeader();

        // 从网络更新积分/排名
        if (NetworkUtils.isConnected(this)) {
            // The parsed stats are not applied here but sent to the handler as message 3, so the
            // labels are changed through the handler created on the main thread.
            new TokenRequestTask(new JsonResultCallback() {

                public final void onResult(JSONObject obj) {
                    try {
                        // If parsing fails, the stack trace is printed and no message is sent, so
                        // the labels keep the values from the preferences.
                        IntegralInfo integralInfo = JsonParser.parseUserStats(obj.toString());
                        Logger.logErrorText("Mira", "InterfacePointDetail--onResume" + integralInfo.toString());
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = integralInfo;
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).execute(3);
        } else {
            // Offline, the rank saved from an earlier message 3 and the stored total points
            // replace the placeholder labels.
            rankingText.setText(cachedUser.getRankCount());
            pointText.setText(cachedUser.getTotalPoints() + "");
        }

        EventDispatcher.getInstance(MyApplication.getAppContext()).dispatch();
        // A non-empty stored crash log name triggers an upload together with the app version and
        // the device model.
        String logFileName = PrefsProvider.getAppPrefs().getCrashLog();
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // A failed package lookup leaves the version null, and the crash log is uploaded anyway.
        String versionName = packageInfo != null ? packageInfo.versionName : null;
        if (!TextUtils.isEmpty(logFileName)) {
            new LogUploadTask(logFileName, versionName, Build.MODEL, new JsonResultCallback() {

                public final void onResult(JSONObject jsonObject) {
                    Logger.logInfoText("Oskar", "=== " + jsonObject.optString("Msg"));
                    // The stored name is cleared once the server responds, so the same log is not
                    // sent again on the next start.
                    PrefsProvider.getAppPrefs().setCrashLog("");
                }
            }).execute(23);
        }

        String lastDate = PrefsProvider.getAppPrefs().getCurrentDate();
        String todayStr = DeviceUtils.getTodayDate();
        // Runs at most once per calendar day: the stored date is moved to today before the check
        // is queued. getCurrentDate must not return null here.
        if (!lastDate.equals(todayStr)) {
            PrefsProvider.getAppPrefs().setCurrentDate(todayStr);
            // The 500 ms delay lets the rest of onCreate finish before the quiet check in message
            // 1114 runs.
            handler.sendEmptyMessageDelayed(1114, 500L);
        }
        Intent intent = getIntent();
        // Any VIEW intent that carries data opens the feedback screen on top of this one; the
        // wallPaperId query value is read but not used to pick that screen.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String id = uri.getQueryParameter("wallPaperId");
                Intent intentToFeedback = new Intent(this, FeedbackActivity.class);
                startActivity(intentToFeedback);
                if (!TextUtils.isEmpty(id)) {
                }
            }
        }
        // 五秒后执行初始化任务
        handler.postDelayed(new HomePageInitTask(HomePageActivity.this), 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back, when not a key repeat, first closes an open side menu and only finishes the activity
     * when the menu is already closed; either way the event is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == android.view.KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (!DragLayout.isOpen) {
                finish();
            } else {
                dragLayout.close();
                // The static open flag is cleared here as well as by close, so the next back press
                // finishes the activity.
                DragLayout.isOpen = false;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Ignores the view it is given and opens the side menu.
     */
    public void toggleMenu(View button) {
        dragLayout.open();
    }

    /**
     * Once the scroll distance reaches topOffset, the tab bar moves into the sticky container;
     * below it the bar returns to the flowing one. With topOffset 300, a scroll of 320 pins it and
     * a scroll of 100 puts it back.
     */
    public void onScroll(int scrollYDistance) {
        if (scrollYDistance >= topOffset) {
            // Checking the parent first means the bar moves only when it crosses the line, since
            // adding a view that already has a parent throws IllegalStateException.
            if (tabButtonLayout.getParent() != stickyContainer) {
                flowContainer.removeView(tabButtonLayout);
                stickyContainer.addView(tabButtonLayout);
            }
        } else if (tabButtonLayout.getParent() != flowContainer) {
            stickyContainer.removeView(tabButtonLayout);
            flowContainer.addView(tabButtonLayout);
        }
    }

    /**
     * Layout positions are only known once the view has been laid out, so topOffset is read when
     * the window gains focus instead of in onCreate.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            topOffset = topLayout.getTop();
        }
    }
}
