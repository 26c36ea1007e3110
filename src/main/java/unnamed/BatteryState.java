package unnamed;

/**
 * 电池状态
 */
public final class BatteryState {
    /** 是否正在充电中 */
    public boolean charging;
    /** 当前电量 */
    public int level;
    /** 总电量 */
    public int scale;
}
