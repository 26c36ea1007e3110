/*
 * Measures the display once and derives portrait-oriented sizes that map a fixed design canvas
 * onto the real screen. It also reads pixel sizes for the gesture-pattern circles from app
 * resources. init builds a single process-wide instance for the given design size, and getInstance
 * returns that instance. The constructor reads the system bar heights and swaps width and height
 * in landscape. It then raises the height to the real display height where possible and scales the
 * design canvas against the result.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.mideza.lock.R;

/**
 * 布局信息, 保证布局方面的代码高内聚
 */
public class LayoutConfig {

	/** 默认大小 */
	private final int defaultSize = 40;

	// 计算得到的缩放后的屏幕大小
	/**
	 * 实际屏幕高度
	 */
	public int screenHeight;
	/**
	 * 理论屏幕宽度, 按高计算
	 */
	public int scaledWidth;
	/**
	 * 实际屏幕宽度
	 */
	public int screenWidth;
	/**
	 * 理论屏幕高度, 按宽计算
	 */
	public int scaledHeight;
	/**
	 * 水平偏移
	 */
	public int horizontalOffset;

	// 锁屏服务需要的几个尺寸
	/**
	 * 正常状态手势解锁圆半径
	 */
	private int radiusNormal = 0;
	/**
	 * 正常状态手势解锁圆描边宽度
	 */
	private int strokeWidthNormal = 0;
	/**
	 * 按下状态手势解锁圆半径
	 */
	private int radiusPress = 0;
	/**
	 * 手势解锁连线宽度
	 */
	private int lineWidth = 0;

	// 内用参数
	/**
	 * 设计宽度
	 */
	private final int designWidth;
	/**
	 * 设计高度
	 */
	private final int designHeight;
	/**
	 * navigation bar 高度
	 */
	private final int navigationBarHeight;
	/**
	 * 裁剪偏移, 不超过屏幕宽度的水平偏移
	 */
	private int clampedOffset;
	/**
	 * status bar 高度
	 */
	private int statusBarHeight;

	// util

	/**
	 * 向下取整
	 */
	public static int floorToInt(float value) {
		// Floors before casting, so negative fractions round down: -1.5 gives -2, where a plain
		// cast would give -1.
		return (int) Math.floor(value);
	}

	// ctor

	/**
	 * ctor
	 */
	private LayoutConfig(Context context, int designWidth, int designHeight) {
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		this.designWidth = designWidth;
		this.designHeight = designHeight;
		this.radiusNormal = 0;
		this.strokeWidthNormal = 0;
		this.radiusPress = 0;
		this.lineWidth = 0;
		// navi 高度, 动态探测导航条高度
		int navigationHeight = 0;
		// 仅仅在导航条存在的版本上检测
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2)
				|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& !ViewConfiguration.get(context).hasPermanentMenuKey())) {
			// The bar height is looked up by name among the platform's dimension resources. It is
			// probed only on API 11 to 13, or on API 14 and later when the device has no hardware
			// menu key. It stays 0 when the resource id is not found.
			int navigationId = res.getIdentifier("navigation_bar_height", "dimen", "android");
			if (navigationId > 0) {
				navigationHeight = res.getDimensionPixelSize(navigationId);
			}
			navigationBarHeight = navigationHeight;
		} else {
			navigationBarHeight = 0;
		}
		// 状态栏高度, 动态探测
		int statusBarId = res.getIdentifier("status_bar_height", "dimen", "android");
		// statusBarHeight keeps its default of 0 if the platform does not expose this resource.
		if (statusBarId > 0) {
			statusBarHeight = res.getDimensionPixelSize(statusBarId);
		}
		int realHeight = dm.heightPixels;
		int usedHeight = realHeight;
		int screenWidth = dm.widthPixels;
		int orientation = res.getConfiguration().orientation;
		float density = dm.density;
		// 竖屏时以宽为屏幕宽度, 横屏时以高为屏幕宽度, 另一边作为屏幕高度
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// In landscape the two metrics are swapped so the rest of the math is
			// portrait-oriented: a 1920x1080 landscape reading gives screenWidth 1080 and
			// usedHeight 1920.
			this.screenWidth = screenWidth;
		} else {
			this.screenWidth = realHeight;
			usedHeight = screenWidth;
		}
		// 屏幕高度不小于实际物理尺寸
		if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
			// On API 17 and later, getRealSize reports the full display including system decor.
			// The height is raised to that value when it is larger, since heightPixels can leave
			// out a navigation bar.
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Point point = new Point();
			wm.getDefaultDisplay().getRealSize(point);
			if (usedHeight < point.y) {
				usedHeight = point.y;
			}
		}
		this.screenHeight = usedHeight;
		// The integer multiply and divide run before the float cast, so the floor has nothing left
		// to round. Example with a 720x1280 design on a 1080x2340 screen: scaledWidth =
		// 720*2340/1280 = 1316 (remainder dropped). scaledHeight = 1280*1080/720 = 1920, plus one
		// dp rounded to pixels (3 at density 3.0), giving 1923.
		this.scaledWidth = (int) Math.floor((float) (this.designWidth
				* this.screenHeight / this.designHeight));
		// 额外增加一个像素
		this.scaledHeight = (int) Math.floor((float) (this.designHeight
				* this.screenWidth / this.designWidth))
				+ (int) (0.5F + 1.0F * density);
		// Half the width overflow of the scaled canvas. With the numbers above, (1316-1080)/2 =
		// 118. It goes negative when the scaled width is narrower than the screen.
		this.horizontalOffset = (int) Math.floor((float) ((scaledWidth - this.screenWidth) / 2));
		// Caps the offset at the screen width; negative offsets pass through unchanged.
		this.clampedOffset = this.horizontalOffset > this.screenWidth
				? this.screenWidth : this.horizontalOffset;

		// 锁屏服务需要的几个尺寸
		this.radiusNormal = context.getResources()
				.getDimensionPixelSize(R.dimen.pattern_radius_normal);
		// The pattern sizes come from app dimension resources, already converted to pixels for the
		// current density.
		this.strokeWidthNormal = context.getResources()
				.getDimensionPixelSize(R.dimen.pattern_stroke_width_normal);
		this.radiusPress = context.getResources()
				.getDimensionPixelSize(R.dimen.pattern_radius_press);
		this.lineWidth = context.getResources()
				.getDimensionPixelSize(R.dimen.pattern_line_width);
	}

	private static LayoutConfig instance;
	private final static String TAG = LayoutConfig.class.getSimpleName();

	/**
	 * 获取实例, 调用前必须先执行一次初始化过程
	 *
	 * @return 实例
	 * @see #init(Context, int, int)
	 */
	public static LayoutConfig getInstance() {
		// Returns null with a warning, not a default, until init has run, so callers check
		// isInitialized or run init first.
		if (null != instance) {
			return instance;
		}
		Logger.logWarn(TAG, "Should do initialization before using LayoutConfig.");
		return null;
	}

	/**
	 * 初始化
	 *
	 * @param context      环境
	 * @param designWidth  设计时参考宽度
	 * @param designHeight 设计时参考高度
	 */
	public static void init(Context context, int designWidth, int designHeight) {
		// Only the first call builds the instance. Later calls keep the first measurements and
		// design size and only log a warning.
		if (null == instance) {
			instance = new LayoutConfig(context, designWidth, designHeight);
		} else {
			Logger.logWarn(TAG, "do initialization twice.");
		}
	}

	/**
	 * 是否已经初始化
	 *
	 * @see #init(Context, int, int)
	 */
	public static boolean isInitialized() {
		return null != instance;
	}
}
