/*
 * Builds the lock screen's layers on the first initUiLayout and reuses them on later calls,
 * refreshing only the wallpaper path. Each action in the detail panel starts an app screen with
 * FLAG_ACTIVITY_NEW_TASK and asks the callback to hide the lock; setting the system wallpaper runs
 * on a worker thread instead. Touches pass through dispatchTouchEvent first, which can unlock
 * before the children see the release. onShow and onUpdate refresh the shared screen, and onHidden
 * returns the detail panel to its start.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mideza.lock.R;

import java.io.IOException;

import unnamed.AppPaths;
import unnamed.DeviceUtils;
import unnamed.LayoutConfig;
import unnamed.LockViewMode;
import unnamed.Logger;
import unnamed.NoneLockViewMode;
import unnamed.PrefsProvider;
import unnamed.ScreenFactory;
import unnamed.ScreenView;
import unnamed.ViewModeFactory;
import unnamed.WallPaperStore;

/**
 * The lock view: the current wallpaper, over it the info layer and detail view (the shared simple
 * screen), and on top the unlock mode's view. In mode 0 a swipe to the right over a third of the
 * screen unlocks; in mode 1 the pattern view does.
 */
public class LockView extends LockScreenBaseView {

	private WallpaperView mWallpaper;
	private ScreenView mScreen;
	private LockViewMode mMode;
	private float mDownX, mDownY;

	private LockView(Context context) {
		super(context);
	}

	/** A new lock view each time, so that a rebuilt lock reads the current wallpaper and mode. */
	public static LockView getInstance(Context context) {
		return new LockView(context);
	}

	/**
	 * addView throws when a view already has a parent, so the view is first removed from any
	 * earlier parent, such as a previous lock view.
	 */
	private void addDetached(View view) {
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Builds the layers once (the wallpaper first: it sets up LayoutConfig); shows the current wallpaper. */
	@Override
	public void initUiLayout() {
		// Layers are added in drawing order: the wallpaper at the bottom, then the screen, then
		// the mode's view on top.
		if (mWallpaper == null) {
			mWallpaper = new WallpaperView(getContext());
			addDetached(mWallpaper);
			mScreen = ScreenFactory.createScreen(getContext(), 0);
			addDetached(mScreen.getView());
			mMode = ViewModeFactory.create(getContext(), PrefsProvider.getAppPrefs().getLockMode());
			// With a null mode no top layer is added, and because null is not an instance of
			// NoneLockViewMode, the swipe in dispatchTouchEvent does not unlock either.
			if (mMode != null) {
				addDetached(mMode.getView());
			}
			wireDetail((DetailView) mScreen.getView().findViewById(R.id.content_detail_view));
			mScreen.getView().findViewById(R.id.view_info_layer_urgent_call).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					launchUrgentCall();
				}
			});
		}
		String path = PrefsProvider.getAppPrefs().getWallpaper();
		// A null or empty saved path falls back to the default image.
		mWallpaper.setLocalWallpaperUrl(TextUtils.isEmpty(path) ? AppPaths.DEFAULT_IMAGE : path);
	}

	/** Opens a screen of the app above the lock and hides the lock meanwhile. */
	private void open(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
		// The lock is hidden, not unlocked, after the screen has been started.
		mCallback.onHide();
	}

	private Intent screen(String name) {
		// Class names are built from strings, so renaming one of these activities breaks its
		// button with no compile error.
		return new Intent().setClassName(getContext(), "com.mideza.lock.ui." + name);
	}

	private void wireDetail(DetailView detail) {
		detail.setSettingHandler(new IClickHandler() {
			@Override
			public void action(View v) {
				open(screen("IndividualConfigActivity").putExtra("setFromLock", true));
			}
		});
		detail.setFeedbackHandler(new IClickHandler() {
			@Override
			public void action(View v) {
				open(screen("FeedbackActivity").putExtra("setfromlock", true));
			}
		});
		detail.setThumbnailClickHandler(new IClickHandler() {
			@Override
			public void action(View v) {
				// The tapped thumbnail's position text holds its index; parseInt throws
				// NumberFormatException if that text is not a number.
				int index = Integer.parseInt(((ThumbnailViewAdapter.ViewHolder) v.getTag()).position.getText().toString());
				// Only the first five wallpapers of a loaded list open a preview. Index 5, or any
				// index while the list is null, opens the home page instead.
				if (WallPaperStore.wallPapers != null && index < WallPaperStore.wallPapers.size() && index < 5) {
					open(screen("PreviewActivity").putExtra("GO_TO_SETTING", WallPaperStore.wallPapers.get(index))
							.putExtra("isLockView2Preview", true));
				} else {
					open(screen("HomePageActivity"));
				}
			}
		});
		detail.setSetWallpaperHandler(new IClickHandler() {
			@Override
			public void action(View v) {
				final String path = PrefsProvider.getAppPrefs().getShareImageUrl();
				// The path is read on the main thread, then decoding and setting the wallpaper run
				// on a new thread. An IOException is only logged.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							DeviceUtils.setWallpaper(BitmapFactory.decodeFile(path));
						} catch (IOException e) {
							Logger.logErrorText(TAG, "set wallpaper: " + e);
						}
					}
				}).start();
			}
		});
	}

	/** Closes the detail panel: back to the info layer. */
	public void resetFromDetail() {
		// Scrolls the switcher back to its start, then resets the detail view's own scroll.
		mScreen.getView().findViewById(R.id.content_mode_switcher).scrollTo(0, 0);
		((DetailView) mScreen.getView().findViewById(R.id.content_detail_view)).resetDetailViewScrollPosition();
	}

	public void updateBattery(boolean charging, int level, int scale) {
		((InfoLayerView) mScreen.getView().findViewById(R.id.content_info_views)).updateBattery(charging, scale, level);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The down point is stored whatever the mode, but only NoneLockViewMode acts on it at
		// release.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
			mDownY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && mMode instanceof NoneLockViewMode) {
			float dx = event.getX() - mDownX;
			// On a screen 1080 px wide, dx must exceed 360 px and also be more than twice the
			// vertical travel: 400 right and 150 down unlocks, while 400 right and 250 down does
			// not.
			if (dx > LayoutConfig.getInstance().screenWidth / 3 && dx > 2 * Math.abs(event.getY() - mDownY)) {
				mCallback.onUnlock();
				// Consuming the release here means the children never receive it.
				return true;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onShow() {
		// Needs initUiLayout to have run first, since mScreen is null until then.
		mScreen.refresh();
		// The related wallpapers may have been loaded again since: the grid shows only the URLs.
		((DetailView) mScreen.getView().findViewById(R.id.content_detail_view)).setThumbnailData(
				WallPaperStore.wallPaperUrls, WallPaperStore.wallPaperUrls, true);
	}

	@Override
	public void onHidden() {
		// Unlike onShow and onUpdate, this checks for a screen that initUiLayout has not built
		// yet.
		if (mScreen != null) {
			resetFromDetail();
		}
	}

	@Override
	public void onUpdate(LockScreenUpdate type, Bundle extras) {
		mScreen.refresh();
	}

	@Override
	protected void onCreate() {
	}

	@Override
	protected void onDestroy() {
	}
}
