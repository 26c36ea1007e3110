/*
 * Shows a lock view inside a full-screen overlay window, managed by a single instance built from
 * the application context. The status field tracks LockStatus: showLockScreen sets LOCKED,
 * hideLock and incoming calls move it to HIDE, and unlock moves LOCKED or HIDE to UNLOCK. When a
 * call ends in HIDE, the screen is shown again. The host window is added once and then only
 * toggled between visible and gone, while the lock view itself can be released and rebuilt. The
 * lock view reports back through LockCallbackImpl, and battery readings are cached for whichever
 * view is current.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.Ringtone;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;

import com.mideza.lock.components.LockView;

/**
 * 锁屏显示管理
 */
public class LockScreenManager {
    /**
     * 上下文
     */
    Context appContext;
    /**
     * TAG
     */
    static final String TAG = LockScreenManager.class.getSimpleName();

    /**
     * 单实例对象
     */
    private static LockScreenManager instance = null;

    /**
     * 服务状态
     */
    LockStatus status = LockStatus.STATUS_UNLOCK;

    /**
     * Keyguard 锁
     */
    KeyguardManager.KeyguardLock keyguardLock;
    /**
     * 供回调查询的状态
     */
    boolean keyguardActive;
    /**
     * 屏幕是否点亮
     */
    boolean screenOn = true;
    /**
     * 铃声
     */
    Ringtone ringtone;
    /**
     * 锁屏布局
     */
    LockView lockView;
    /**
     * 电池状态
     */
    BatteryState batteryState;
    /**
     * 锁屏控制回调
     */
    private LockCallback lockCallback = new LockCallbackImpl(this);
    /**
     * WindowManager
     */
    private WindowManager windowManager;
    /**
     * 负责显示lock的容器
     */
    private LockHostLayout hostView;
    /**
     * lock host布局参数
     */
    private WindowManager.LayoutParams hostParams;
    /**
     * 电源管理接口对象
     */
    private PowerManager powerManager;
    /**
     * 显示锁屏期间持有的 wakelock
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * 是否在通话中
     */
    private boolean inCall;
    /**
     * 空实现
     */
    public static void reset() {
    }

    // PUBLIC.........................................................

    /**
     * getInstance
     * @param context 用来获取全局性的上下文对象
     */
    public static LockScreenManager getInstance(final Context context) {
        // Only the first call constructs the manager, so context arguments on later calls are
        // ignored.
        if (instance == null) {
            instance = new LockScreenManager(context);
        }
        return instance;
    }

    // PRIVATE.........................................................

    /**
     * 构造函数, 做一些必要的初始化操作
     * @param context ctx
     */
    private LockScreenManager(final Context context) { // 保证private, 防止外部类实例
        // -- get global instance
        appContext = context.getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Power manager
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Wake lock
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "BingLockScreenShowLock");
        // With reference counting off, the single release in showLockScreen frees the lock however
        // many times acquire ran.
        wakeLock.setReferenceCounted(false);
    }

    /** 真正解锁 */
    private void doUnlock() {
        // Leaves status unchanged; each caller sets it right afterwards.
        Logger.logDebug(TAG, "doUnlock.");
        // 发送定时锁屏消息
        if (PrefsProvider.getSwitchPrefs().isAutoRelockEnabled()) {
            // When auto relock is enabled, queues message 1054 on the EventDispatcher handler, as
            // showLockScreen also does.
            EventDispatcher.getInstance(appContext).handler.sendEmptyMessage(1054);
        }
        // 隐藏锁屏
        if (null != hostView) {
            // The host stays attached to the window manager and is only made GONE, so
            // showLockScreen can reuse it. Nothing is hidden when the host was never created.
            hostView.setVisibility(View.GONE);
            // callback
            if (lockView != null) {
                lockView.onHidden();
            }
        }
    }

    /**
     * 显示锁屏
     */
    final void showLockScreen() {
        // Already locked with a view: only resets the view and skips window setup, the wake lock,
        // the relock message and the lock count.
        if (LockStatus.STATUS_LOCKED == status && null != lockView) {
            lockView.resetFromDetail();
            Logger.logDebug(TAG, "Lock screen view already locked.");
        } else if (LockStatus.STATUS_DISABLE == status) {
            // In DISABLE nothing is shown; only an error is logged.
            Logger.logErrorText(TAG, "Wrong status of api call.");
        } else {
            // A partial wake lock keeps the CPU running while the window is built and shown, until
            // the release further down.
            wakeLock.acquire();
            Logger.logInfoText(TAG, "show lock screen {");
            // The host window is created and added only once. On later calls it already exists and
            // only its visibility changes.
            if (null == hostView) {
                hostView = new LockHostLayout(this, appContext);
                hostView.setBackgroundColor(Color.TRANSPARENT);
                // Full-screen transparent overlay using the window type from AbsLockScreenOverlay.
                // It asks for the keyguard to be dismissed, ignores cheek presses, and from KitKat
                // on also lays out under a translucent status bar.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        com.mideza.lock.components.AbsLockScreenOverlay.OVERLAY_TYPE,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
                                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                : WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
                                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        PixelFormat.TRANSLUCENT);
                //noinspection all
                params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                //noinspection all
                params.systemUiVisibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        : View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                params.setTitle("Lock view host");
                // Kept so that updateViewLayout can reapply the same parameters on later shows.
                this.hostParams = params;
                windowManager.addView(hostView, hostParams);
            }
            // A fresh lock view is attached whenever releaseLockView has cleared the field.
            // removeAllViews first drops any child left in the host, and the callback is set
            // before initUiLayout runs.
            if (null == lockView) {
                hostView.removeAllViews();
                lockView = LockView.getInstance(appContext);
                lockView.setManagerCallback(lockCallback);
                lockView.initUiLayout();
                hostView.addView(lockView);
            }
            lockView.requestFocus();
            try {
                // updateViewLayout throws if the host is not attached to the window manager. The
                // fallback adds the host again and reapplies the layout, and any failure there is
                // only printed.
                windowManager.updateViewLayout(hostView, hostParams);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    windowManager.addView(hostView, hostParams);
                    windowManager.updateViewLayout(hostView, hostParams);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Posted to a Handler on the calling thread's Looper, so the cached battery state
            // reaches the view after this method returns. The calling thread must therefore have a
            // Looper.
            new Handler().post(new ReapplyBatteryTask(this));
            Logger.logInfoText("tester", "mLockview-----" + lockView + "---manager---" + batteryState);
            // Undoes the GONE set by doUnlock; focus is requested again now that the host is
            // visible.
            hostView.setVisibility(View.VISIBLE);
            lockView.requestFocus();
            Logger.logInfoText(TAG, "} show lock screen");
            wakeLock.release();

            // 发送定时锁屏消息
            if (PrefsProvider.getSwitchPrefs().isAutoRelockEnabled()) {
                EventDispatcher.getInstance(appContext).handler.sendEmptyMessage(1054);
            }
            // Counted once per real show, not on the already-locked path above.
            PrefsProvider.getPointsPrefs().addLockScreenCount();
        }
        // callback
        status = LockStatus.STATUS_LOCKED;
    }

    /**
     * 通话状态变化
     */
    public final void onCallStateChanged(final boolean isCallStateIdle) {
        // Only the incoming value is stored here; onScreenOn reads CallStateListener.inCall
        // instead.
        inCall = !isCallStateIdle;
        if (inCall) {
            // Screen on: an unlocked phone goes to HIDE with no UI change, so the end of the call
            // will lock it, while a locked one is hidden first. Example: LOCKED, a call rings, the
            // view is hidden and status becomes HIDE. When the call ends, showLockScreen runs and
            // status returns to LOCKED.
            if (screenOn) {
                switch (status) {
                    case STATUS_UNLOCK: {
                        Logger.logDebug(TAG, "Incoming call when screen on and unlock.");
                        status = LockStatus.STATUS_HIDE;
                        break;
                    }
                    case STATUS_LOCKED: {
                        Logger.logDebug(TAG, "Incoming call when screen on and locked.");
                        doUnlock();
                        status = LockStatus.STATUS_HIDE;
                        break;
                    }
                    default:
                        break;
                }
            } else {
                // Screen off: both branches set HIDE for any status, DISABLE included, so the lock
                // is shown once the call ends.
                switch (status) {
                    case STATUS_LOCKED: {
                        Logger.logDebug(TAG, "Incoming call when screen off.");
                        status = LockStatus.STATUS_HIDE;
                        break;
                    }
                    default:
                        status = LockStatus.STATUS_HIDE;
                        break;
                }
            }
        } else {
            // Call ended: HIDE shows the lock, DISABLE goes to UNLOCK, and UNLOCK or LOCKED stay
            // as they are.
            switch (status) {
                case STATUS_HIDE: {
                    Logger.logDebug(TAG, "Call end, lock it.");
                    showLockScreen();
                    break;
                }
                case STATUS_DISABLE:
                    status = LockStatus.STATUS_UNLOCK;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 电池充电状态
     * @param isCharging 是否在充电
     * @param level      当前电池状态
     * @param scale      电池总量
     */
    public final void updateBattery(final boolean isCharging, final int level, final int scale) {
        Logger.logDebug("updateBattery", "updateBattery isCalled");
        // The state object is created on the first reading and reused afterwards.
        if (null == batteryState) {
            batteryState = new BatteryState();
        }
        batteryState.charging = isCharging;
        // A level of -1 updates only the charging flag and keeps the last level and scale. After
        // (false, 50, 100), a call with (true, -1, 100) leaves level 50, scale 100 and charging
        // true.
        if (level != -1) {
            batteryState.level = level;
            batteryState.scale = scale;
        }
        // Without a view the reading is only cached; ReapplyBatteryTask pushes it once the screen
        // is shown.
        if (lockView != null) {
            lockView.updateBattery(isCharging, batteryState.level, batteryState.scale);
        }
    }

    /** 将属性置回 null */
    public final void releaseLockView() {
        // The view is told it is hidden and detached from the host before the field is cleared,
        // and the next showLockScreen builds a new one.
        if (null != lockView) {
            lockView.onHidden();
            if (null != hostView) {
                hostView.removeView(lockView);
            }
        }
        lockView = null;
    }

    /**
     * 是否锁上屏幕
     */
    public final boolean isLocked() {
        return status == LockStatus.STATUS_LOCKED;
    }

    /**
     * 是否隐藏
     */
    public final boolean isHidden() {
        return status == LockStatus.STATUS_HIDE;
    }

    /**
     * 隐藏锁屏
     */
    public final void hideLock() {
        Logger.logDebug(TAG, "Hide lock. >>" + status);
        // Acts only in LOCKED; any other status is left as it is.
        if (status == LockStatus.STATUS_LOCKED) {
            // 隐藏
            doUnlock();
            status = LockStatus.STATUS_HIDE;
        }
    }

    /**
     * 屏幕点亮的时候
     */
    public final void onScreenOn() {
        // From HIDE the lock is shown again unless a call is active; any other status only logs a
        // warning.
        if (status == LockStatus.STATUS_HIDE) {
            // 不在通话中时显示锁屏
            if (!CallStateListener.inCall) {
                showLockScreen();
            }
        } else {
            Logger.logWarn(TAG, "Please check status, current status = " + status);
        }
        // Runs both after a fresh show and when the status was already LOCKED, as long as a view
        // exists and no call is active.
        if (screenOn && null != lockView && !CallStateListener.inCall) {
            lockView.onShow();
        }
    }

    /**
     * 解锁
     */
    public final void unlock() {
        // Acts only from LOCKED or HIDE; in UNLOCK or DISABLE nothing is hidden and the status
        // stays the same.
        if (status == LockStatus.STATUS_LOCKED || status == LockStatus.STATUS_HIDE) {
            doUnlock();
            status = LockStatus.STATUS_UNLOCK;
        }
    }

}
