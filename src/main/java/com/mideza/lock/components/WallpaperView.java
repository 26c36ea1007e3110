/*
 * Shows a wallpaper image inside a container that can be shrunk toward a minimum scale and slowly
 * panned sideways. Each constructor runs initUiLayout, which inflates the layout, derives
 * mMinScale and builds one WallpaperScroll around the container. scaleTo and getScaleAnimator both
 * reset the pan offset first, then clamp the scale and pivot at the top edge. Panning is driven
 * through the WallpaperScrollController returned by getScrollController: start launches a Timer
 * whose ticks post messages to a Handler, and that Handler moves the container one pixel per tick.
 * The direction and suspend flags shared by the controller and the Handler decide whether each
 * tick moves anything, and stop clears them.
 */
package com.mideza.lock.components;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mideza.lock.R;
import com.mideza.lock.receiver.ScreenStatusReceiver;

import unnamed.DeviceUtils;
import unnamed.LayoutConfig;
import unnamed.Logger;

/**
 * Maintain state and navigation of the layout of wallpaper.
 */
public class WallpaperView extends RelativeLayout {

	private RelativeLayout mWallpaperContainer;
	private int mInitialOffestX;
	private float mMinScale;
	private WallpaperScroll mWallpaperScroll;
	private SimpleDraweeView mWallpaper;

	public WallpaperView(Context context) {
		super(context);
		initUiLayout(context);
	}

	public WallpaperView(Context context, AttributeSet attrs, int flags) {
		super(context, attrs, flags);
		initUiLayout(context);
	}

	public WallpaperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUiLayout(context);
	}

	private void initUiLayout(Context context) {

		if (!LayoutConfig.isInitialized()) {
			LayoutConfig.init(context, 2160, 1920);
		}

		mInitialOffestX = 0;
		// Lower bound for every scale request, as the ratio of scaled height to screen height; a
		// scaled height of 960 on a 1920 screen gives 0.5.
		mMinScale = (float) LayoutConfig.getInstance().scaledHeight / LayoutConfig.getInstance().screenHeight;

		Logger.logWarn("debug", "mMinScale = " + mMinScale);

		LayoutInflater.from(context).inflate(R.layout.view_wallpaper, this);

		mWallpaperContainer = (RelativeLayout) findViewById(R.id.view_wallpaper_container);
		// Centres horizontal scaling on the scaled width so shrinking pulls both sides in equally.
		mWallpaperContainer.setPivotX(LayoutConfig.getInstance().scaledWidth / 2);
		mWallpaperContainer.setScrollX(-mInitialOffestX);

		mWallpaper = (SimpleDraweeView) findViewById(R.id.view_wallpaper_image_wallpaper);

		// The scroll bounds are symmetric around zero, so a horizontal offset of 100 lets the pan
		// run from -100 to 100 pixels.
		mWallpaperScroll = new WallpaperScroll(mWallpaperContainer, -LayoutConfig.getInstance().horizontalOffset,
				LayoutConfig.getInstance().horizontalOffset, mInitialOffestX);
	}

	/**
	 * Builds the scale animation but does not start it. The target is clamped to the range
	 * [mMinScale, 1], so 1.3 becomes 1 and, with a minimum of 0.5, 0.2 becomes 0.5; each axis
	 * animates from its current scale.
	 */
	public Animator getScaleAnimator(float scale) {
		RelativeLayout container = mWallpaperContainer;
		// The pan offset goes back to its initial value before scaling, so the shrink does not
		// start from a shifted position.
		resetOffset();
		if (scale > 1f) {
			scale = 1f;
		}
		if (scale < mMinScale) {
			scale = mMinScale;
		}
		// Pivot at the top so the container shrinks upward from its top edge.
		container.setPivotY(0f);

		ObjectAnimator oaY = ObjectAnimator
				.ofFloat(container, "scaleY", container.getScaleY(), (scale + 0.001f));
		ObjectAnimator oaX = ObjectAnimator.ofFloat(container, "scaleX", container.getScaleX(), scale);

		AnimatorSet set = new AnimatorSet();
		set.setInterpolator(new AccelerateInterpolator());
		set.playTogether(oaY, oaX);
		return set;
	}

	public WallpaperScrollController getScrollController() {
		return mWallpaperScroll.getController();
	}

	/**
	 * Because both scaling methods cap the scale at 1, this is true only at the unscaled size.
	 * scaleY then sits at 1.001.
	 */
	public boolean isWallpaperFullScreen() {
		float scaleX = mWallpaperContainer.getScaleX();
		float scaleY = mWallpaperContainer.getScaleY();
		return scaleX >= 1 && scaleY >= 1;
	}

	public void resetOffset() {
		mWallpaperScroll.resetOffset();
	}

	/**
	 * Same clamping and offset reset as getScaleAnimator, but applied at once with no animation;
	 * the X pivot is set again here.
	 */
	public void scaleTo(float targetScale) {
		RelativeLayout container = mWallpaperContainer;
		resetOffset();
		if (targetScale > 1f) {
			targetScale = 1f;
		}
		if (targetScale < mMinScale) {
			targetScale = mMinScale;
		}
		float offestX = LayoutConfig.getInstance().scaledWidth / 2;
		container.setPivotY(0f);
		container.setPivotX(offestX);
		container.setScaleY(targetScale + 0.001f);
		container.setScaleX(targetScale);
	}

	public void setBluredAlpha(float alpha) {
	}

	public void setLocalWallpaperUrl(String url) {
		// Passes the current controller to DeviceUtils so the new request is built against the
		// image's existing controller.
		DraweeController controller = DeviceUtils.buildFrescoController(url, mWallpaper.getController());
		mWallpaper.setController(controller);
	}

	public void setWallpaper(Bitmap bitmap) {
		mWallpaper.setImageBitmap(bitmap);
	}

	public void setWallpaper(Bitmap bitmap, Bitmap blurBitmap) {
		mWallpaper.setImageBitmap(bitmap);
	}

	/**
	 * Scrolls a view horizontally by one pixel per timer tick, within the
	 * bounds mMaxLeft and mMaxRight.
	 */
	static class WallpaperScroll {

		/**
		 * Single controller instance, created in the constructor and returned by every
		 * getController call.
		 */
		private WallpaperScrollController mController;

		private View mScrollingView;

		int mMaxLeft;
		int mMaxRight;

		private int mInitialOffset;

		/**
		 * Current pan position in pixels, kept within [mMaxLeft, mMaxRight] by the Handler;
		 * setOffset applies its negation as scrollX.
		 */
		int mScrollingOffset;

		/**
		 * At most one of these two flags is true after directionChanged; both false means
		 * scrolling has not started.
		 */
		boolean mLeftToRight;
		boolean mRightToLeft;

		Timer mScrollTimer;

		Handler mScrollUpdater;

		/**
		 * While true, timer ticks still arrive, but the Handler leaves the offset unchanged.
		 */
		boolean mScrollingSuspend;

		public WallpaperScroll(View scrollingView, int maxLeft, int maxRight, int initialOffset) {
			mScrollingView = scrollingView;
			mMaxLeft = maxLeft;
			mMaxRight = maxRight;
			mInitialOffset = initialOffset;

			mController = createController();
			mScrollUpdater = createScrollUpdater();
			mScrollingOffset = mInitialOffset;
		}

		/**
		 * Cancels the timer, if there is one, and returns every flag and the offset to its
		 * starting state. The view's scroll position is not touched here.
		 */
		final void clearLastScrollStatus() {
			scrollingDebug("clearLastScrollStatus");
			if (mScrollTimer != null) {
				mScrollTimer.cancel();
				mScrollTimer.purge();
				mScrollTimer = null;
			}
			mScrollingOffset = mInitialOffset;
			mLeftToRight = false;
			mRightToLeft = false;
			mScrollingSuspend = false;
		}

		private WallpaperScrollController createController() {
			return new WallpaperScrollController() {
				@Override
				public void directionChanged(Derection direc) {
					switch (direc) {
					case LEFT_TO_RIGHT:
						mLeftToRight = true;
						mRightToLeft = false;
						break;
					case RIGHT_TO_LEFT:
						mLeftToRight = false;
						mRightToLeft = true;
						break;
					case NO_DERECTION:
						// speedChanged(0) returns without changing anything, so NO_DERECTION
						// leaves the current direction flags as they are.
						speedChanged(0);
						break;
					default:
						break;
					}
				}

				@Override
				public boolean isStarted() {
					return mRightToLeft || mLeftToRight;
				}

				@Override
				public void resume() {
					if (!mRightToLeft && !mLeftToRight) {
						scrollingDebug("Scrolling not start.");
						return;
					}
					mScrollingSuspend = false;
					scrollingDebug("Scrolling resume. ");
				}

				@Override
				public void speedChanged(int speed) {
					if ((!mRightToLeft && !mLeftToRight) || speed <= 0) {
						return;
					}
				}

				@Override
				public synchronized void start(Derection direc) {

					scrollingDebug("Scrolling start.");
					// A scroll already under way is cleared first, so a restart cancels the old
					// timer before a new one is created.
					if (mRightToLeft || mLeftToRight) {
						clearLastScrollStatus();
					}

					directionChanged(direc);

					if (mScrollTimer == null) {
						mScrollTimer = new Timer();
					}
					if (null != mScrollTimer) {
						// Posts a scroll step every 20 ms while the screen is on.
						mScrollTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								// A task already running when stop nulls the timer exits here
								// instead of posting.
								if (mScrollTimer == null) {
									return;
								}
								// Ticks while the screen is off post nothing, so the offset does
								// not advance.
								if (ScreenStatusReceiver.screenOn) {
									mScrollUpdater.sendEmptyMessage(0);
								}
							}
						}, 0, 20);
					}
				}

				@Override
				public void stop() {
					scrollingDebug("Scrolling stop.");
					// A timer started with no direction is still cancelled.
					if (!mRightToLeft && !mLeftToRight && mScrollTimer == null) {
						scrollingDebug("Scrolling not start.");
						return;
					}
					clearLastScrollStatus();
				}

				@Override
				public void suspend() {
					if (!mRightToLeft && !mLeftToRight) {
						scrollingDebug("Scrolling not start.");
						return;
					}
					mScrollingSuspend = true;
					scrollingDebug("Scrolling suspend. ");

					if (null != mScrollTimer) {
						mScrollTimer.purge();
					}
				}
			};
		}

		private Handler createScrollUpdater() {
			// A Handler built without an explicit Looper uses the Looper of the creating thread,
			// so view changes happen there rather than on the Timer thread.
			return new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					if (!mScrollingSuspend) {
						// Right-to-left lowers the offset by one pixel per tick until it reaches
						// mMaxLeft. With bounds of ±100 and 20 ms ticks, going from 0 to -100
						// takes about 2 seconds.
						if (!mLeftToRight && mRightToLeft && mScrollingOffset > mMaxLeft) {
							mScrollingOffset--;
							if (mScrollingOffset < mMaxLeft) {
								mScrollingOffset = mMaxLeft;
							}
							setOffset(mScrollingOffset);
						}
						// Left-to-right raises the offset by one per tick, up to mMaxRight.
						if (mLeftToRight && !mRightToLeft && mScrollingOffset < mMaxRight) {
							mScrollingOffset++;
							if (mScrollingOffset > mMaxRight) {
								mScrollingOffset = mMaxRight;
							}
							setOffset(mScrollingOffset);
						}
					}
					// Returning false lets the Handler's own handleMessage also run.
					return false;
				}
			});
		}

		final void scrollingDebug(String msg) {
			Logger.logInfoText(WallpaperView.class.getSimpleName(), msg);
		}

		final void setOffset(int offset) {
			// Negated because a positive scrollX moves content left. An offset of 5 becomes
			// scrollX -5, which shifts the wallpaper 5 pixels right.
			mScrollingView.setScrollX(-offset);
		}

		public WallpaperScrollController getController() {
			return mController;
		}

		/**
		 * Unlike clearLastScrollStatus, this moves the view at once but leaves the timer and
		 * direction flags untouched.
		 */
		public void resetOffset() {
			mScrollingOffset = mInitialOffset;
			setOffset(mScrollingOffset);
		}
	}

	public interface WallpaperScrollController {

		/**
		 * Scrolling direction.
		 */
		enum Derection {
			LEFT_TO_RIGHT,
			RIGHT_TO_LEFT,
			NO_DERECTION;
		}

		void directionChanged(Derection direct);

		/**
		 * Indicates whether scrolling has started.
		 *
		 * @return True if started.
		 */
		boolean isStarted();

		/**
		 * This method is used to continue the scrolling.
		 */
		void resume();

		/**
		 * This method will modify the speed of scrolling.
		 *
		 * @param speed
		 */
		void speedChanged(int speed);

		/**
		 *
		 * @param direct
		 *            The direction set start scrolling.
		 */
		void start(Derection direct);

		/**
		 * Stop scrolling.
		 */
		void stop();

		/**
		 * This method is used to suspend the scrolling.
		 */
		void suspend();

	}

}
