/*
 * Groups static device helpers: vendor detection, wallpaper setting, network checks, installed-app
 * checks, directory setup, click debouncing, date and channel lookup. setWallpaper relies on
 * getVendorId and drawCentered to choose between a Samsung-specific centered layout and a crop to
 * the screen's proportion. Several methods take their context from MyApplication rather than from
 * a parameter. Static state is limited to the decoded default image and the last click time used
 * by isRapidClick.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mideza.lock.base.MyApplication;
import com.mideza.lock.components.ScreenUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 设备工具类.
 */
public final class DeviceUtils {

    /**
     * Decoded from AppPaths.DEFAULT_IMAGE once, when the class loads; it is null if the file
     * cannot be decoded.
     */
    private static Bitmap bitmapWallpaper = BitmapFactory.decodeFile(AppPaths.DEFAULT_IMAGE);
    private static long lastClickTime;

    /**
     * 获取设备厂商编号
     */
    public static int getVendorId() {

        // Meizu is matched case-sensitively and the others after lowercasing. The method returns 1
        // for Samsung, 2 for Meizu, 3 for Xiaomi and 0 for anything else.
        String brand = Build.MANUFACTURER;

        if (brand.startsWith("Meizu")) {
            return 2;
        } else if (brand.toLowerCase().startsWith("samsung")) {
            return 1;
        } else if (brand.toLowerCase().startsWith("xiaomi")) {
            return 3;
        }
        return 0;
    }

    /**
     * 将图片居中绘制到指定大小的画布上，多余的像素被切除
     */
    private static Bitmap drawCentered(int w, int h, Bitmap src) {
        Bitmap bitmap = null;
        try {
            // The offsets put the source's center on the canvas center, so negative offsets crop
            // the source. For example, a 1080-wide source on a 1920-wide canvas starts at x 420.
            // If allocation runs out of memory, null is returned.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, w / 2 - src.getWidth() / 2, h / 2 - src.getHeight() / 2, null);
        } catch (OutOfMemoryError e) {

        }

        return bitmap;
    }

    /**
     * 根据图片资源的路径 , 从磁盘读取到内存创建控制器
     * @param resourcePath 图片的路径
     */
    public static DraweeController buildFrescoController(String resourcePath, DraweeController oldController) {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse("file://" + resourcePath))
                //使用本地的图片作为图片的源
                .setResizeOptions(new ResizeOptions(ScreenUtils.getScreenWidth(MyApplication.getAppContext()), ScreenUtils.getScreenHeight(MyApplication.getAppContext())
                ))//按屏幕尺寸重设图片的大小
                .build();
        return Fresco.newDraweeControllerBuilder()
                .setOldController(oldController)
                .setImageRequest(request)
                .build();
    }

    /**
     * 读取文件以 tag 为开头的那一行的内容（跳过第一行）
     * @param path 文件完整路径
     * @param tag 标签
     */
    public static String readLineWithPrefix(String path, String tag) {
        // A missing file yields an empty string without opening anything.
        if (!(new File(path).exists())) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            try {
                FileInputStream inputStream = new FileInputStream(path);

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String temp;
                // The first line is read and discarded before the loop, so a matching first line
                // is never returned. The first later line that starts with tag is returned whole,
                // otherwise an empty string. A null or empty tag always gives an empty result, and
                // I/O errors are printed and swallowed.
                temp = bufferedReader.readLine();
                while (temp != null) {
                    temp = bufferedReader.readLine();
                    if (temp != null && !TextUtils.isEmpty(tag)) {
                        if (temp.startsWith(tag)) {
                            builder.append(temp);
                            break;
                        }
                    }
                }
                bufferedReader.close();
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return builder.toString();
        }

    }

    /**
     * 设置壁纸
     */
    public static void setWallpaper(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) MyApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displayMetrics);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MyApplication.getAppContext());
        int screenW = displayMetrics.widthPixels;
        int screenH = displayMetrics.heightPixels;
        // The desired width comes from WallpaperManager, while the height is simply the screen
        // height.
        int allScreenW = WallpaperManager.getInstance(MyApplication.getAppContext()).getDesiredMinimumWidth();
        int allScreenH = screenH;
        int imgH = bitmap.getHeight();
        int imgW = bitmap.getWidth();
        int id = getVendorId();
        Bitmap resultBmp = null;
        // Only on Samsung (vendor 1), and only when the desired wallpaper width equals the screen
        // height. For example, on a 1080 x 1920 screen with a desired width of 1920, the
        // screen-sized crop is centered on a 1920 x 1920 canvas, leaving 420 px on each side.
        if (allScreenW == allScreenH && id == 1) {
            //三星设备且壁纸期望宽度等于屏幕高度时,将屏幕大小的缩略图居中绘制
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, screenW, screenH);
            resultBmp = drawCentered(allScreenW, allScreenH, bitmap);
            if (resultBmp != null) {
                wallpaperManager.setBitmap(resultBmp);
                wallpaperManager.suggestDesiredDimensions(allScreenW, allScreenH);
            }
        } else {
            // An image at least as large as the screen both ways is center-cropped and scaled to
            // exactly screen size.
            if (imgW >= screenW && imgH >= screenH) {
                resultBmp = ThumbnailUtils.extractThumbnail(bitmap, screenW, screenH);
            } else {
                // Otherwise the image is center-cropped to the screen's proportion at its own
                // size: its width is cut when it is wider than the screen, else its height. For
                // example, screen 1080 x 1920 and image 800 x 600 give 0.5625 < 1.33, so 337 x 600.
                float windowProportion = (float) screenW / screenH;
                float bitmapProportion = (float) imgW / imgH;
                if (windowProportion < bitmapProportion) {
                    int w = (int) (imgH * windowProportion);
                    resultBmp = ThumbnailUtils.extractThumbnail(bitmap, w, imgH);
                } else {
                    // When the image is narrower than the screen's proportion, its height is cut
                    // instead. For example, on a 1080 x 1920 screen a 400 x 800 image gives 400 /
                    // 0.5625 = 711, so 400 x 711.
                    resultBmp = ThumbnailUtils.extractThumbnail(bitmap, imgW, (int) (imgW / windowProportion));
                }
            }
            if (resultBmp != null) {
                wallpaperManager.setBitmap(resultBmp);
                // In this branch the wallpaper manager is told the screen size as the desired
                // dimensions.
                wallpaperManager.suggestDesiredDimensions(screenW, screenH);
            }
        }
    }

    /**
     * 是否连接了网络
     * @param context Context实例
     *
     * @return bool
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isWifiConnected = false;
        boolean isNetConnected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Looks first for any network whose type name is WIFI and that is connected. Failing
            // that, it uses the connected state of the active network, and a missing active
            // network gives false.
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
                        isWifiConnected = true;
                        break;
                    }
                }
            }
        }

        if (isWifiConnected) {
            isNetConnected = true;
        } else {
            if (context != null) {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr != null) {
                    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            isNetConnected = false;
                        } else {
                            isNetConnected = true;
                        }
                    } else {
                        isNetConnected = false;
                    }
                }
            }
        }
        return isNetConnected;
    }

    /**
     * 始终返回 null.
     *
     * @return null
     */
    public static String getPlaceholder() {
        return null;
    }

    /**
     * WIFI & GPRS
     * @param context Context实例
     *
     * @return WIFI & GPRS
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager mConnectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifi = false;
        boolean gprs = false;
        NetworkInfo wifiInfo = mConnectivity.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
            wifi = true;
        }
        NetworkInfo mobileInfo = mConnectivity.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
            gprs = true;
        }
        // Returns "WIFI", "GPRS" or "WIFIGPRS" depending on which of the two are connected, or an
        // empty string when neither is.
        String ret = "";
        if (wifi) {
            ret += "WIFI";
        }
        if (gprs) {
            ret += "GPRS";
        }
        return ret;
    }

    /**
     * 创建存放文件的文件夹
     */
    public static void createDirectories() {

        // Each of the seven AppPaths directories is created, with any missing parents, when it
        // does not exist yet.
        File downFile = new File(AppPaths.DOWNLOAD_DIR);
        File galleryFile = new File(AppPaths.GALLERY_DIR);
        File fontFile = new File(AppPaths.FONT_DIR);
        File imageCacheFile = new File(AppPaths.IMAGE_CACHE_DIR);
        File defaultImageFile = new File(AppPaths.DEFAULT_DIR);
        File crashFile = new File(AppPaths.CRASH_DIR);
        File uploadImgFile = new File(AppPaths.LOCAL_DIR);
        if (!downFile.exists()) {
            downFile.mkdirs();
        }
        if (!galleryFile.exists()) {
            galleryFile.mkdirs();
        }
        if (!fontFile.exists()) {
            fontFile.mkdirs();
        }
        if (!imageCacheFile.exists()) {
            imageCacheFile.mkdirs();
        }
        if (!defaultImageFile.exists()) {
            defaultImageFile.mkdirs();
        }
        if (!crashFile.exists()) {
            crashFile.mkdirs();
        }
        if(!uploadImgFile.exists()){
            uploadImgFile.mkdirs();
        }
    }

    /**
     * 微信是否安装
     * @param context Context实例
     *
     * @return bool
     */
    public static boolean isWeixinInstalled(Context context) {
        boolean flag = false;
        // Lists installed packages with flags 0 and compares each package name exactly; a null
        // list gives false.
        List<PackageInfo> info = context.getPackageManager().getInstalledPackages(0);
        if (info == null) {
            return false;
        }
        for (int i = 0; i < info.size(); i++) {
            PackageInfo pn = info.get(i);
            if (pn.packageName.equals("com.tencent.mm")) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 判断是否快速点击
     *
     * @return true ? 快速点击
     */
    public static synchronized boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        // A click within 500 ms of the last accepted click counts as rapid and does not update
        // lastClickTime. For example, clicks at 0, 300 and 600 ms give false, true and false.
        if (currentTime - lastClickTime < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * QQ是否安装
     * @param context Context实例
     *
     * @return true ? 安装了QQ
     */
    public static boolean isQqInstalled(Context context) {
        boolean flag = false;
        // Same exact package-name scan as the WeChat check, for the QQ package.
        List<PackageInfo> info = context.getPackageManager().getInstalledPackages(0);
        if (info == null) {
            return false;
        }
        for (int i = 0; i < info.size(); i++) {
            PackageInfo pn = info.get(i);
            if (pn.packageName.equals("com.tencent.mobileqq")) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 返回当前日期
     *
     * @return 当前日期字符串
     */
    public static String getTodayDate() {
        // Formats the current time in the default time zone as eight digits, year then month then
        // day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取渠道名称
     *
     * @return 渠道号
     */
    public static String getChannelName() {
        ApplicationInfo appInfo = null;
        try {
            // The Channel string comes from the application's manifest meta-data; when it is
            // absent, an empty string is returned.
            appInfo = MyApplication.getAppContext().getPackageManager().getApplicationInfo(MyApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String channelName = null;
        if (appInfo.metaData != null) {
            channelName = appInfo.metaData.getString("Channel");
        }
        if (channelName == null) {
            return "";
        }
        return channelName;
    }
}
