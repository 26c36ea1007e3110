/*
 * Passes lock view callbacks to the manager: isScreenOn reports its keyguardActive flag. onHide
 * and onUnlock call hideLock or unlock, then set the status even when that call changed nothing.
 */
package unnamed;

/** 回调实现 */
final class LockCallbackImpl implements LockCallback {
    /** 外部类 */
    final LockScreenManager manager;
    /** ctor */
    LockCallbackImpl(final LockScreenManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean isScreenOn() {
        return manager.keyguardActive;
    }

    @Override
    public final void onHide() {
        manager.hideLock();
        manager.status = LockStatus.STATUS_HIDE;
    }

    @Override
    public final void onUnlock() {
        manager.unlock();
        manager.status = LockStatus.STATUS_UNLOCK;
    }
}
