/*
 * Pushes the manager's cached battery values back through updateBattery, which forwards them to
 * the current lock view.
 */
package unnamed;

/** 重新应用电池状态 */
final class ReapplyBatteryTask implements Runnable {
    /** 外部类 */
    final LockScreenManager manager;
    /** ctor */
    ReapplyBatteryTask(final LockScreenManager manager) {
        this.manager = manager;
    }
    @Override
    public final void run() {
        manager.updateBattery(manager.batteryState.charging, manager.batteryState.level, manager.batteryState.scale);
    }
}
