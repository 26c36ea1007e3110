/*
 * Shows the signed-in user's avatar, nickname, level, points and rank, and runs the QQ sign-in
 * that fills them. onCreate draws whatever the prefs hold through showPoints, and a click on the
 * QQ button starts the Tencent login with qqLoginListener. Once a session exists, loadPointDetail
 * stores the token and nickname, copies the avatar on a worker thread through saveAvatar, and
 * redraws. The static qqLoginPending flag goes up on each login start and comes down in
 * loadPointDetail or resetLoginFlag. The WeChat receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.mideza.lock.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mideza.lock.R;
import com.tencent.tauth.Tencent;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPaths;
import unnamed.AppPrefs;
import unnamed.IntegralInfo;
import unnamed.JsonParser;
import unnamed.JsonResultCallback;
import unnamed.Logger;
import unnamed.PointsPrefs;
import unnamed.PrefsProvider;
import unnamed.QqLoginListener;
import unnamed.TokenRequestTask;
import unnamed.WeixinLoginReceiver;

/**
 * Login and points page: signs in with QQ (or ends on a cancelled WeChat sign-in), keeps the
 * token, nickname and avatar, and shows the level, points and rank. With the extra "QQ_LOGIN" and
 * no token, the QQ sign-in starts at once.
 */
public class PointDetailActivity extends Activity implements View.OnClickListener {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Indexed by PointsPrefs.updateLevel(), which must return 0 to 7; any other value throws
     * ArrayIndexOutOfBoundsException in showPoints.
     */
    private static final int[] LEVEL_NAMES = {
        R.string.left_menu_user_level0, R.string.left_menu_user_level1, R.string.left_menu_user_level2,
        R.string.left_menu_user_level3, R.string.left_menu_user_level4, R.string.left_menu_user_level5,
        R.string.left_menu_user_level6, R.string.left_menu_user_level7
    };
    /**
     * Static, so it is shared by every instance and outlives this activity; it reads true from the
     * moment a login starts until loadPointDetail or resetLoginFlag clears it.
     */
    private static boolean qqLoginPending = false;
    private Tencent tencent;
    private QqLoginListener qqLoginListener;
    private WeixinLoginReceiver weixinLoginReceiver;
    private SimpleDraweeView avatarView;
    private TextView nickNameText, levelText, pointText, rankText;

    public static boolean isQqLoginPending() {
        return qqLoginPending;
    }

    public static void resetLoginFlag() {
        qqLoginPending = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.point_detail_layout);
        avatarView = (SimpleDraweeView) findViewById(R.id.point_user_image);
        nickNameText = (TextView) findViewById(R.id.point_nick_name);
        levelText = (TextView) findViewById(R.id.point_level);
        pointText = (TextView) findViewById(R.id.point_total);
        rankText = (TextView) findViewById(R.id.point_rank);
        findViewById(R.id.qq_login).setOnClickListener(this);
        tencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        qqLoginListener = new QqLoginListener(this);
        weixinLoginReceiver = new WeixinLoginReceiver(this);
        // Registered for the activity's lifetime; onDestroy unregisters this same instance, so the
        // field must not be replaced in between.
        registerReceiver(weixinLoginReceiver, new IntentFilter("weixin_login_bo"));
        showPoints();
        // Sign-in starts by itself only when the caller asked for it and no token is stored; with
        // a token the page just shows the points.
        if (getIntent().getBooleanExtra("QQ_LOGIN", false)
                && TextUtils.isEmpty(PrefsProvider.getAppPrefs().getQqLoginToken())) {
            onClick(findViewById(R.id.qq_login));
        }
    }

    @Override
    public void onClick(View v) {
        // The view is ignored, because the QQ button is the only view with this listener and the
        // automatic start in onCreate passes that button too. The flag goes up before login is
        // called, so it already reads true when any login callback runs.
        qqLoginPending = true;
        tencent.login(this, "all", qqLoginListener);
    }

    /** After a QQ sign-in: keeps the token, nickname and avatar of the session, then shows the points. */
    public void loadPointDetail() {
        qqLoginPending = false;
        String token = tencent.getAccessToken();
        // An empty token means there is no session: only the flag is cleared and the page is
        // redrawn from the prefs.
        if (!TextUtils.isEmpty(token)) {
            final JSONObject user = tencent.getUserInfo();
            PrefsProvider.getAppPrefs().setQqLoginToken(token);
            // optString yields an empty string for a missing key, so a reply without a nickname
            // stores an empty one and showPoints falls back to the not-logged-in label.
            PrefsProvider.getAppPrefs().setQqLoginNickName(user.optString("nickname"));
            setResult(RESULT_OK);
            // The download runs off the main thread, where Android forbids network access;
            // showPoints below still shows the previous avatar until saveAvatar posts the new one.
            new Thread(new Runnable() {
                public void run() {
                    saveAvatar(user.optString("figureurl"));
                }
            }).start();
        }
        showPoints();
    }

    /** Copies the avatar to a local file, whose path the home page header shows. */
    final void saveAvatar(String url) {
        // Always the same file, so each sign-in overwrites the last avatar.
        final String path = AppPaths.ROOT_DIR + "/avatar.png";
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The path is saved only after the whole copy succeeded; on any exception the prefs
            // keep their earlier value and the error is only logged.
            PrefsProvider.getAppPrefs().setQqLoginPhoto(path);
            // This method runs on the worker thread, so the view is touched only through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                public void run() {
                    avatarView.setImageURI(Uri.parse("file://" + path));
                }
            });
        } catch (Exception e) {
            Logger.logErrorText("PointDetailActivity", "avatar " + url + ": " + e);
        }
    }

    final void showPoints() {
        AppPrefs prefs = PrefsProvider.getAppPrefs();
        final PointsPrefs points = PrefsProvider.getPointsPrefs();
        String avatar = prefs.getQqLoginPhoto();
        avatarView.setImageURI(Uri.parse(TextUtils.isEmpty(avatar) ? "res:///" + R.mipmap.default_avatar : "file://" + avatar));
        String nickName = prefs.getQqLoginNickName();
        nickNameText.setText(TextUtils.isEmpty(nickName) ? getString(R.string.left_menu_user_unlogin) : nickName);
        levelText.setText(LEVEL_NAMES[points.updateLevel()]);
        // Appending an empty string turns the int into text; setText(int) would instead look the
        // number up as a string resource id.
        pointText.setText(points.getTotalPoints() + "");
        rankText.setText(points.getRankCount());
        // The server is asked only when signed in; before that the labels keep the local values
        // just set.
        if (!TextUtils.isEmpty(prefs.getQqLoginToken())) {
            new TokenRequestTask(new JsonResultCallback() {
                public void onResult(JSONObject result) {
                    try {
                        // A reply that fails to parse is only printed, leaving the local points
                        // and rank on screen. The rank is cached in PointsPrefs so the next
                        // showPoints starts from it, while the server's point total is shown but
                        // not stored.
                        IntegralInfo info = JsonParser.parseUserStats(result.toString());
                        points.setRankCount(info.rank + "");
                        pointText.setText(info.points + "");
                        rankText.setText(info.rank + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).execute(3);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver from onCreate; skipping it leaks the receiver along with the
        // activity.
        unregisterReceiver(weixinLoginReceiver);
        super.onDestroy();
    }
}
