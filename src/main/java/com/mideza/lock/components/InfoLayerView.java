/*
 * Lock-screen overlay that inflates a layout showing time, date, battery, a sentence and a sliding
 * hint image, and refreshes them only when its public update methods are called. The constructor
 * loads weekday names and preferences, then inflates the layout and starts a hint loop in which
 * the Handler replays the animation one second after each run ends. updateDateTime writes the
 * current clock and picks which sentence to show. updateBattery sets the icon and percentage and
 * also starts a background font load, whose result is kept in a static field shared by all
 * instances. reload rebuilds the views and drops pending hint messages so that the loops do not
 * stack.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mideza.lock.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppPrefs;
import unnamed.LayoutConfig;
import unnamed.LockCallback;
import unnamed.Logger;
import unnamed.PrefsProvider;

public class InfoLayerView extends RelativeLayout {

	private int mFailedPatternAttemptsSinceLastTimeout = 0;
	private CountDownTimer mCountdownTimer = null;
	private Handler mHandler = new Handler();

	ImageView mUnlockGif;
	private TextView mTime;

	private TextView mDate;

	private TextView mTips;
	private TextView mBatteryNum;
	private BatteryIconView mBatteryIcon;
	private TextView mImageMeta;
	/**
	 * mSentence is the textview which displays the sentence.
	 */
	AutofitTextView mSentence;
	// general information
	AppPrefs mWholeConfig;

	// set once, reused on every repeat.
	AnimationSet mUnlockAnimationSet;
	Handler mAnimationRepeatHandler;
	private Animation mShakeAnim;
	protected LockCallback mCallback;
	private String[] mWeekDisplayText;
	private Context context;
	/**
	 * Static, so a font loaded by one instance is reused by later ones. It is written from the
	 * background thread in setFont and read on the UI thread.
	 */
	static Typeface typefaceOfSentence = null;

	public InfoLayerView(Context context) {
		this(context, null);
	}

	public InfoLayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mWeekDisplayText = new String[7];
		// handler to repeat the unlock gif animation
		mAnimationRepeatHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				mUnlockGif.startAnimation(mUnlockAnimationSet);
				return false;
			}
		});
		mWholeConfig = PrefsProvider.getAppPrefs();
		initStringData(context);
		initUiLayout(context);
	}

	/**
	 * The date part comes from a fresh Date with a trailing space, then a comma and the weekday
	 * text indexed by time.weekDay (0 to 6, matching the slots filled in initStringData).
	 */
	private String getDateString(Time time) {
		final String dateStr = new SimpleDateFormat("yyyy/MM/dd ").format(new Date());
		return String.format(Locale.SIMPLIFIED_CHINESE, "%s, %s", dateStr, mWeekDisplayText[time.weekDay]);
	}

	/**
	 * Zero-padded 24-hour clock, e.g. hour 9 and minute 5 give "09:05".
	 */
	private String getTimeString(Time time) {
		return String.format(Locale.US, "%02d:%02d", time.hour, time.minute);
	}

	private void initStringData(Context context) {
		mWeekDisplayText[0] = context.getString(R.string.week_0);
		mWeekDisplayText[1] = context.getString(R.string.week_1);
		mWeekDisplayText[2] = context.getString(R.string.week_2);
		mWeekDisplayText[3] = context.getString(R.string.week_3);
		mWeekDisplayText[4] = context.getString(R.string.week_4);
		mWeekDisplayText[5] = context.getString(R.string.week_5);
		mWeekDisplayText[6] = context.getString(R.string.week_6);
	}

	private void initUiLayout(Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_info_layer_1, this);
		mUnlockGif = (ImageView) findViewById(R.id.view_info_layer_unlock_gif);
		LayoutParams params = (LayoutParams) mUnlockGif.getLayoutParams();
		// Offsets the hint image by a quarter of the screen, e.g. 270 px on a 1080 px wide screen.
		params.leftMargin = LayoutConfig.getInstance().screenWidth / 4;
		mBatteryIcon = (BatteryIconView) findViewById(R.id.view_info_layer_battery);
		mBatteryNum = (TextView) findViewById(R.id.view_info_layer_battery_num);
		mDate = ((TextView) findViewById(R.id.view_info_layer_datetime_date));
		mTime = ((TextView) findViewById(R.id.view_info_layer_datetime_time));
		mImageMeta = (TextView) findViewById(R.id.view_info_layer_image_meta);
		mSentence = (AutofitTextView) findViewById(R.id.view_info_layer_sentence);
		mTips = (TextView) findViewById(R.id.tips);
		mDate.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		mTime.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL), Typeface.NORMAL);
		mImageMeta.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		// The animation set is built only once, so after reload the same set is replayed on the
		// new image view.
		startUnlockAnimation();
		mShakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake_x);
	}

	private void loadTypeface() {
		if (typefaceOfSentence != null
				&& lastTypefaceOfSentence.equalsIgnoreCase(mWholeConfig.getTypefaceOfSentence())) {
			if (typefaceOfSentence != null
					|| lastTypefaceOfSentence.equalsIgnoreCase(mWholeConfig.getTypefaceOfSentence()) == false) {
				setFont();
			}
		} else {
			setFont();
		}
	}

	/**
	 * Holds the font path used by the last setFont run, which loadTypeface compares against the
	 * current preference.
	 */
	String lastTypefaceOfSentence = "";

	private void setFont() {
		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Runs off the UI thread. If the file is missing, the shared typeface becomes
				// null, and updateSentence then leaves the sentence font unchanged.
				lastTypefaceOfSentence = mWholeConfig.getTypefaceOfSentence();
				Logger.logDebug("font", "font=" + mWholeConfig.getTypefaceOfSentence());
				if (new File(mWholeConfig.getTypefaceOfSentence()).exists() == false) {
					typefaceOfSentence = null;
				} else {
					typefaceOfSentence = Typeface.createFromFile(mWholeConfig.getTypefaceOfSentence());
				}

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Runs on the UI thread after the load, so the view is touched only there.
				mSentence.setTypeface(typefaceOfSentence);
			}

		}.execute("");
	}

	private AnimationSet setupUnlockAnimation() {
		// Slides the hint across one third of the screen width in 1500 ms, e.g. 360 px on a 1080
		// px screen.
		final TranslateAnimation translateAnim = new TranslateAnimation(0, LayoutConfig.getInstance().screenWidth / 3,
				0, 0);
		translateAnim.setDuration(1500);
		final AlphaAnimation alphaShowAnim = new AlphaAnimation(0.0f, 1.0f);
		alphaShowAnim.setDuration(400);
		final AlphaAnimation alphaHideAnim = new AlphaAnimation(1.0f, 0.0f);
		alphaHideAnim.setDuration(400);
		// The fade-out starts at 1100 ms and lasts 400 ms, so it ends together with the 1500 ms
		// slide.
		alphaHideAnim.setStartOffset(1100);
		final AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(translateAnim);
		animationSet.addAnimation(alphaShowAnim);
		animationSet.addAnimation(alphaHideAnim);
		// Keeps the faded, shifted end state, so the image stays hidden during the pause between
		// runs.
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Re-arms the loop, so each cycle is 1500 ms of motion plus 1000 ms of pause.
				mAnimationRepeatHandler.sendEmptyMessageDelayed(0, 1000);
			}
		});
		return animationSet;
	}

	private void updateTime() {
		final Time time = new Time();
		time.setToNow();
		// While the view is not visible the text is not updated, and the next call while visible
		// catches up.
		if (this.getVisibility() == View.VISIBLE) {
			mTime.setText(getTimeString(time));
			mDate.setText(getDateString(time));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mCountdownTimer != null) {
			mCountdownTimer.cancel();
		}
		super.onDetachedFromWindow();
	}

	public void reload() {
		// The layout and the hint's loop are built again in place of the old ones.
		removeAllViews();
		// Without clearing the pending message, the old loop would keep firing beside the one that
		// initUiLayout starts.
		mAnimationRepeatHandler.removeCallbacksAndMessages(null);
		initUiLayout(context);
	}

	public void setManagerCallback(LockCallback callback) {
		this.mCallback = callback;
	}

	public void startUnlockAnimation() {
		if (mUnlockAnimationSet == null) {
			mUnlockAnimationSet = setupUnlockAnimation();
		}
		if (mUnlockAnimationSet != null) {
			// The first run begins after the same one-second delay used between repeats.
			mAnimationRepeatHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	/**
	 * <p>
	 * Update battery level.
	 * 
	 * @param current
	 *            the current level, shown as a percentage of total.
	 */
	public void updateBattery(boolean isCharging, int total, int current) {
		// The division is done in float, e.g. 45 of 100 gives 0.45 and shows "45%", while 2 of 3
		// truncates to "66%". A total of 0 yields an infinite or NaN ratio instead of an
		// exception.
		float progress = current / (float) total;
		mBatteryIcon.setCharging(isCharging);
		mBatteryIcon.setPower(progress);
		Logger.logDebug("zhangsan", "进入更新电量是否正在充电：" + isCharging + "当前电量：" + current + "电量百分比："
				+ progress);

		mBatteryNum.setText((int) (progress * 100f) + "%");
		// Each battery update also starts a font load, so a changed font preference is picked up
		// here.
		loadTypeface();
	}

	public void updateDateTime(boolean isHideDate, String unsupportSentence) {
		updateTime();
		// The time and date are refreshed in both cases. Only the sentence source differs: the
		// caller's text when the date is hidden, otherwise the configured follow-up sentence.
		if (isHideDate) {
			updateSentence(unsupportSentence);
		} else {
			updateSentence(mWholeConfig.getSentenceFollow());
		}
	}

	public void updateSentence(String newSentence) {
		// Applies the font only if one has loaded, otherwise the previous font is kept.
		if (typefaceOfSentence != null) {
			mSentence.setTypeface(typefaceOfSentence);
		}
		mSentence.setText(newSentence);

	}

	public void firstTipsVisibility(int visibility) {
		mTips.setVisibility(visibility);
	}

	// no-op
	public void enableUnlockAnimation(boolean enable) {
	}
}
