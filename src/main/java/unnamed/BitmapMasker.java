/*
 * Produces a bitmap the size of a mask image whose opaque areas are filled with a source picture.
 * maskWithResource decodes the mask from a resource ID. If the source is small, it scales the mask
 * with scaleBitmap, or the source if that fails. It then draws the mask and paints the source over
 * it with SRC_ATOP, so source pixels appear only where the mask has alpha. The context given to
 * the first getInstance call is kept for resource decoding and for sizing through DisplayHelper.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Bitmap工具：蒙版效果.
 */
public final class BitmapMasker {

    private static BitmapMasker instance = null;
    
    private Context context = null;
    
    private BitmapMasker(Context ctx) {
        this.context = ctx;
    }
    
    /**
     * 缩放图片
     *
     * @param bitmap   原图
     * @param width  目标宽度
     * @param height 目标高度
     *
     * @return 目标图片
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        // Returns null for a null bitmap or a negative target size; otherwise it scales by target
        // over current size per axis, with filtering. For example, 200 x 100 to 105 x 105 gives
        // factors 0.525 and 1.05.
        if (bitmap != null && !(width < 0) && !(height < 0)) {
            Matrix matrix = new Matrix();
            float scaleWidth = width / bitmap.getWidth(); // 计算缩放比例
            float scaleHeight = height / bitmap.getHeight();
            matrix.postScale(scaleWidth, scaleHeight); // 取得想要缩放的matrix参数
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,true); // 得到新的图片
        } else {
            return null;
        }
    }
    
    /**
     * 获取BitmapMasker实例
     *
     * @return BitmapMasker实例
     */
    public static synchronized BitmapMasker getInstance(Context ctx) {
        if (instance == null) {
            instance = new BitmapMasker(ctx);
        }
        return instance;
    }
    
    /**
     * 将原图绘制到蒙版图片上
     *
     * @param origin  原图
     * @param maskResId 蒙版图片的资源id
     *
     * @return 带蒙版效果的图片
     */
    public final Bitmap maskWithResource(Bitmap origin, int maskResId) {
        if (origin == null) {
            return null;
        }
        
        Bitmap mask = BitmapFactory.decodeResource(context.getResources(), maskResId); //获取蒙版图片
        
        if (mask == null) {
            return null;
        }

        float originWidth=origin.getWidth();
        float originHeight=origin.getHeight();
        // 原图较小时缩放蒙版；蒙版缩放失败时改为缩放原图
        if(originWidth<DisplayHelper.getAdaptiveSize(context)*3&&originHeight<DisplayHelper.getAdaptiveSize(context)*3) {
            // The threshold is three times getAdaptiveSize. For example, with a size of 35, a
            // source under 105 px both ways makes the mask 105 x 105.
            Bitmap scaledMask = scaleBitmap(mask, DisplayHelper.getAdaptiveSize(context) * 3, DisplayHelper.getAdaptiveSize(context) * 3);
            if(scaledMask==null){
                // The fallback scales the source to 5 by 7 times the adaptive size instead,
                // leaving the mask unscaled.
                Bitmap scaledOrigin=scaleBitmap(origin,DisplayHelper.getAdaptiveSize(context) * 5, DisplayHelper.getAdaptiveSize(context) * 7);
                if (scaledOrigin != null) {
                    origin = scaledOrigin;
                }
            } else {
                mask = scaledMask;
            }
        }

        Bitmap bitmap;
        // getConfig can be null for some bitmaps, so ARGB_8888 is used in that case.
        Bitmap.Config config = mask.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        
        // The output always takes the mask's dimensions, and the source is fitted into that area.
        bitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), config);
        
        Canvas canvas = new Canvas(bitmap); //创建画布
        
        canvas.drawBitmap(mask, 0, 0, null);
        
        Paint paint = new Paint();
        // SRC_ATOP keeps the mask's alpha and takes colour from the source, which shapes the
        // source to the mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        
        //设置原图显示大小
        
        int left = 0;
        int top = 0;
        int right = origin.getWidth();
        int bottom = origin.getHeight();
        // A source larger than the mask is center-cropped to the mask's size. For example, a 300 x
        // 200 source and a 200 x 200 mask give a source rectangle of 50,0 to 250,200. A smaller
        // source is used whole and stretched.
        if (origin.getWidth() > mask.getWidth()) {
            left = (origin.getWidth() - mask.getWidth()) / 2;
            right = origin.getWidth() - left;
        }
        if (origin.getHeight() > mask.getHeight()) {
            top = (origin.getHeight() - mask.getHeight()) / 2;
            bottom = origin.getHeight() - top;
        }
        
        //设置蒙版显示大小
        int sLeft = 0;
        int sTop = 0;
        int sRight = mask.getWidth();
        int sBottom = mask.getHeight();
        
        Rect src = new Rect(left, top, right, bottom); //显示原图的矩形框
        Rect dst = new Rect(sLeft, sTop, sRight, sBottom); //显示蒙版的矩形框
        
        // The src rectangle is scaled into dst, which covers the whole mask.
        canvas.drawBitmap(origin, src, dst, paint);
        
        return bitmap;
    }
}
