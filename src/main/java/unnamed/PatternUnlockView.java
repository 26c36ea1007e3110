/*
 * Lock-screen mode that checks a drawn pattern with MyApplication's lock pattern utils and
 * enforces a lockout. onPatternDetected marks the drawing right or wrong and counts wrong drawings
 * of at least 4 cells in errorCount. At five errors it disables the view and posts lockoutTask 2
 * seconds later. lockoutTask runs a CountDownTimer over remainingSeconds, writing the time left to
 * retryCounter and infoText, and its onFinish re-enables input and resets the counters.
 * clearPatternTask wipes the drawing and is cancelled when a new drawing starts or the pattern is
 * cleared.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.base.MyApplication;
import com.mideza.lock.components.LockPatternView;

import java.util.List;

public final class PatternUnlockView extends LockViewMode implements LockPatternView.OnPatternListener {
    /**
     * getInstance creates this from the first context it receives. Later contexts are ignored.
     */
    private static PatternUnlockView instance;
    private View rootView;
    LockPatternView patternView;
    /*
    * 错误倒计时记录
    * */
    LockViewConfig retryCounter;
    /*
    * 错误次数
    * */
    int errorCount = 0;
    /*
    * 提示信息
    * */
    TextView infoText;
    private Animation shakeAnimation;
    private Handler handler;
    /*
    * 图案重置
    * */
    private Runnable clearPatternTask = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };
    CountDownTimer countDownTimer = null;
    /** 输错次数过多时锁定图案并开始倒计时 */
    Runnable lockoutTask = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
            patternView.setEnabled(false);
            // remainingSeconds is non-zero only when an earlier countdown never reached onFinish,
            // and the new timer continues from that value instead of 30.
            if (remainingSeconds == 0) {
                remainingSeconds = 30;
            }
            // The extra 1 ms pairs with the -1 in onTick. For 30 seconds the timer runs 30001 ms:
            // the first tick sees 30001/1000 = 30, stores 29 and shows 1 + 29 = 30 seconds.
            countDownTimer = new CountDownTimer((remainingSeconds * 1000) + 1, 1000L) {
                @Override
                public void onFinish() {
                    // remainingSeconds is cleared here so that the next lockout starts again from
                    // 30.
                    patternView.setEnabled(true);
                    errorCount = 0;
                    retryCounter.setWrongPasswordCountdown(1);
                    remainingSeconds = 0;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
                //倒计时显示
                @Override
                public void onTick(long millisUntilFinished) {
                    // With 12500 ms left, this stores 12 - 1 = 11 and shows 12 seconds. At 0 the
                    // prompt switches back to the default drawing hint.
                    remainingSeconds = ((int) (millisUntilFinished / 1000L)) - 1;
                    if (remainingSeconds > 0) {
                        retryCounter.setWrongPasswordCountdown(1 + remainingSeconds);
                        infoText.setText(retryCounter.getWrongPasswordCountdown() + " 秒后重试");
                        Log.d("lockdebug", "剩余定时时间: " + retryCounter.getWrongPasswordCountdown());
                    } else {
                        infoText.setText("请绘制手势密码");
                        infoText.setTextColor(Color.WHITE);
                    }
                }
            };
            countDownTimer.start();
        }
    };
    int remainingSeconds = 0;

    private PatternUnlockView(Context context) {
        super(context);
    }

    public static PatternUnlockView getInstance(Context context) {
        if (instance == null) {
            instance = new PatternUnlockView(context);
        }
        return instance;
    }

    private void showInfo(CharSequence text) {
        infoText.setText(text);
    }

    @Override
    protected final void initView() {
        rootView = inflater.inflate(R.layout.lock_view_mode_pattern, null, false);
        patternView = (LockPatternView) rootView.findViewById(R.id.security_view);
        patternView.setOnPatternListener(this);
        patternView.setFocusable(true);
        infoText = (TextView) rootView.findViewById(R.id.pattern_text_info);
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_x);
        retryCounter = LockViewConfig.getInstance(context);
        handler = new Handler();
    }

    @Override
    public final View getView() {
        return rootView;
    }

    @Override
    public final void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public final void onPatternCleared() {
        // Once the pattern is already cleared, a queued clear has nothing left to do, so it is
        // dropped.
        patternView.removeCallbacks(clearPatternTask);
    }

    @Override
    public final void onPatternDetected(List<LockPatternView.Cell> pattern) {
        if (pattern != null) {
            if (MyApplication.getLockPatternUtils().checkPattern(pattern)) {
                patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                patternView.post(clearPatternTask);
                infoText.setTextColor(Color.WHITE);
                infoText.setText("请绘制手势密码");
                errorCount = 0;
                // A correct pattern clears errorCount and notifies EventDispatcher's handler with
                // message 1041.
                EventDispatcher.getInstance(context).handler.sendEmptyMessage(1041);

            } else {
                patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // Drawings shorter than 4 cells are rejected without counting as an error.
                if (pattern.size() >= 4) {
                    errorCount++;
                    // On the third error remainingRetry is 2. On the fifth it is 0, which shows
                    // the 30-second message.
                    int remainingRetry = (5 - errorCount);
                    if (remainingRetry >= 0) {
                        infoText.setTextColor(Color.RED);
                        if (remainingRetry == 0) {
                            showInfo("您已5次输错密码，请30秒后再试");
                        } else {
                            infoText.setText("密码错误，还可以再输入" + remainingRetry + "次");
                        }
                        infoText.startAnimation(shakeAnimation);
                    }
                } else {
                    infoText.setTextColor(Color.WHITE);
                    showInfo("输入长度不够，请重试");
                }
                // At five or more errors, input is disabled at once and the lockout starts after
                // the 2-second wrong display. Otherwise only the drawing is cleared after 2
                // seconds.
                if (errorCount >= 5) {
                    patternView.setEnabled(false);
                    handler.postDelayed(lockoutTask, 2000L);
                } else {
                    patternView.postDelayed(clearPatternTask, 2000L);
                }
            }
        }
    }

    @Override
    public final void onPatternStart() {
        // Starting a new drawing cancels the delayed clear, so the stroke being drawn is not wiped
        // partway through.
        patternView.removeCallbacks(clearPatternTask);
    }
}
