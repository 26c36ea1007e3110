package unnamed;

/** 锁屏回调, 只为 LockScreenManager 提供 */
public interface LockCallback {
    /** 屏幕是否点亮 */
    boolean isScreenOn();
    /** 隐藏锁屏时回调 */
    void onHide();
    /** 解锁时回调 */
    void onUnlock();
}
