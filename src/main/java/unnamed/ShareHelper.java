/*
 * Shares a title, description, image and wallpaper link through ShareSDK to the QQ, QZone, Wechat
 * and WechatMoments platforms, and reacts to the outcome. Each share method initialises the SDK
 * and fills missing values from preferences, a default image or a string resource. It then builds
 * that platform's ShareParams and registers this singleton as the listener. Every callback shows a
 * toast and sends MSG_SHOW_LOCK through EventDispatcher; completion also counts the share and
 * reports the points still needed for the next level.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mideza.lock.R;
import com.mideza.lock.components.LockedToast;

import java.util.HashMap;

public final class ShareHelper implements PlatformActionListener {

	private static ShareHelper instance;
	private Context context;

	private ShareHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * Later calls ignore their context argument, and the context from the first call is kept for
	 * the life of the process.
	 */
	public static ShareHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ShareHelper(context);
		}
		return instance;
	}

	private void showToast(String text) {
		LockedToast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public void shareQQ(String title, String description) {
		// The SDK is initialised before every share, so any share method may be called first.
		ShareSdkInitializer.init(context);
		// A null or empty image preference falls back to AppPaths.DEFAULT_IMAGE, and the value is
		// then passed as the image path.
		String imageUrl = PrefsProvider.getAppPrefs().getShareImageUrl();
		if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = AppPaths.DEFAULT_IMAGE;
		}
		if (TextUtils.isEmpty(title)) {
			title = "锁锁";
		}
		if (TextUtils.isEmpty(description)) {
			description = context.getString(R.string.share_content);
		}
		QQ.ShareParams params = new QQ.ShareParams();
		params.setTitle(title);
		// The title link here, and the title, site and plain links in the methods below, are all
		// the wallpaper URL built by ShareLinks.
		params.setTitleUrl(ShareLinks.getInstance().buildWallpaperUrl());
		params.setText(description);
		params.setImagePath(imageUrl);
		params.setShareType(3);
		
		Platform plat = ShareSDK.getPlatform(context, QQ.NAME);
		plat.setPlatformActionListener(this);
		plat.share(params);
	}
	
	public void shareQZone(String title, String description) {
		ShareSdkInitializer.init(context);
		String imageUrl = PrefsProvider.getAppPrefs().getShareImageUrl();
		if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = AppPaths.DEFAULT_IMAGE;
		}
		if (TextUtils.isEmpty(description)) {
			description = context.getString(R.string.share_content);
		}
		if (TextUtils.isEmpty(title)) {
			title = "锁锁";
		}
		
		QZone.ShareParams params = new QZone.ShareParams();
		params.setTitle(title);
		params.setTitleUrl(ShareLinks.getInstance().buildWallpaperUrl());
		params.setText(description);
		// QZone gets the same value both as an image URL and as an image path.
		params.setImageUrl(imageUrl);
		params.setImagePath(imageUrl);
		params.setSite("锁锁");
		params.setSiteUrl(ShareLinks.getInstance().buildWallpaperUrl());
		
		Platform plat = ShareSDK.getPlatform(context, QZone.NAME);
		plat.setPlatformActionListener(this);
		plat.share(params);
	}
	
	public void shareWechat(String title, String description) {
		ShareSdkInitializer.init(context);
		String imageUrl = PrefsProvider.getAppPrefs().getShareImageUrl();
		if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = AppPaths.DEFAULT_IMAGE;
		}
		if (TextUtils.isEmpty(description)) {
			description = context.getString(R.string.share_content);
		}
		if (TextUtils.isEmpty(title)) {
			title = "锁锁";
		}
		
		Wechat.ShareParams params = new Wechat.ShareParams();
		params.title = title;
		params.text = description;
		params.shareType = 4;
		params.setTitleUrl(ShareLinks.getInstance().buildWallpaperUrl());
		// The link is set both as the title URL and as the URL.
		params.setUrl(ShareLinks.getInstance().buildWallpaperUrl());
		params.imagePath = imageUrl;
		
		Platform plat = ShareSDK.getPlatform(context, Wechat.NAME);
		plat.setPlatformActionListener(this);
		plat.share(params);
	}
	
	public void shareWechatMoments(String title, String description) {
		ShareSdkInitializer.init(context);
		String imageUrl = PrefsProvider.getAppPrefs().getShareImageUrl();
		if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = AppPaths.DEFAULT_IMAGE;
		}
		if (TextUtils.isEmpty(title)) {
			title = "锁锁";
		}
		if (TextUtils.isEmpty(description)) {
			description = context.getString(R.string.share_content);
		}
		
		WechatMoments.ShareParams params = new WechatMoments.ShareParams();
		params.title = title;
		params.text = description;
		params.setTitleUrl(ShareLinks.getInstance().buildWallpaperUrl());
		params.setUrl(ShareLinks.getInstance().buildWallpaperUrl());
		params.imagePath = imageUrl;
		// As with QZone, the image value goes in both as a path and as a URL.
		params.imageUrl = imageUrl;
		params.shareType = 4;
		
		Platform plat = ShareSDK.getPlatform(context, WechatMoments.NAME);
		plat.setPlatformActionListener(this);
		plat.share(params);
	}

	public void onCancel(Platform platform, int action) {
		// Cancel, success and failure all end by asking EventDispatcher to show the lock again.
		showToast("分享取消");
		EventDispatcher dispatcher = EventDispatcher.getInstance(context);
		dispatcher.handler.sendEmptyMessage(EventDispatcher.MSG_SHOW_LOCK);
	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		PointsPrefs prefs = PrefsProvider.getPointsPrefs();
		// The share is recorded before the level is recomputed below.
		prefs.addSharedCount();
		
		// Remaining = threshold of the next level minus total; e.g. thresholds {0,10,30}, level 1,
		// total 22 gives 8 to Lv2. The top level has no next one.
		int next = prefs.updateLevel() + 1;
		// The +2 points is literal text. When next is past the last threshold, the
		// remaining-points part is left out, which also keeps the threshold index in range.
		showToast("分享成功" + "，" 
				  + "积分" + "+" + "2" + (next >= prefs.getLevelThresholds().length ? "" : "，"
				  + "再有" + (prefs.getLevelThresholds()[next] - prefs.getTotalPoints()) 
				  + "个积分可升级到Lv" + next));
		EventDispatcher dispatcher = EventDispatcher.getInstance(context);
		dispatcher.handler.sendEmptyMessage(EventDispatcher.MSG_SHOW_LOCK);
	}

	public void onError(Platform platform, int action, Throwable t) {
		showToast("分享失败");
		EventDispatcher dispatcher = EventDispatcher.getInstance(context);
		dispatcher.handler.sendEmptyMessage(EventDispatcher.MSG_SHOW_LOCK);
	}

}
