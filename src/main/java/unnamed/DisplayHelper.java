/*
 * Turns the screen's size into a square size in pixels-independent units for UI elements. pxToDp
 * converts both screen dimensions to dp. getAdaptiveSize then picks a size from width bands, or
 * from height bands when the width is under 600 dp.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕分辨率的辅助类
 */
public final class DisplayHelper {
    
    /**
     * 将 px 值按屏幕密度换算为 dp
     *
     * @param pxValue px 值
     * @param context Context
     *
     * @return dp
     */
    private static int pxToDp(float pxValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest dp. For example, 1080 px at density 3
        // gives 360.
        return (int) (pxValue / scale + 0.5f);
    }
    
    /**
     * 根据分辨率返回合适的正方形尺寸
     *
     * @param context Context
     *
     * @return adaptive size
     */
    public static int getAdaptiveSize(Context context) {
        // The default is 35, and 40 when context is null. Between 570 and 640 dp of height, the
        // raw pixel height decides. For example, 1080 x 1920 at density 3 is 360 x 640 dp, and
        // 1920 px is over 1000, so the size is 360 / 6 = 60.
        int size = 35;
        
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int pxHeight = metrics.heightPixels;//px
            int pxWidth = metrics.widthPixels;//px
            int height = pxToDp(pxHeight, context); //高度 dp
            int width = pxToDp(pxWidth, context); //宽度 dp
            
            int sixthWidth = width / 6;
            
            if (width >= 800) {
                size = 60;
            } else if (width >= 650) {
                size = 55;
            } else if (width >= 600) {
                size = 50;
            } else {
                if (height <= 400) {
                    size = 20;
                } else if (height <= 480) {
                    size = 25;
                } else if (height <= 520) {
                    size = 30;
                } else if (height <= 570) {
                    size = 35;
                } else if (height <= 640) {
                    if (metrics.heightPixels <= 960) {
                        size = 35;
                    } else if (metrics.heightPixels <= 1000) {
                        size = 45;
                    } else {
                        size = sixthWidth;
                    }
                } else {
                    size = sixthWidth;
                }
            }
            
        } else {
            size = 40;
        }
        return size;
    }
}
