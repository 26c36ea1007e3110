package unnamed;

/**
 * 锁状态
 */
public enum LockStatus {
    /** 禁用锁屏服务 */
    STATUS_DISABLE,
    /** 已经解锁 */
    STATUS_UNLOCK,
    /** 已经上锁 */
    STATUS_LOCKED,
    /** 暂时隐藏锁屏 */
    STATUS_HIDE
}
