/*
 * Holds storage path constants, computed once when the class loads, from the external storage root
 * plus one fixed app folder. Directory constants end in a slash so file names can be appended
 * directly.
 */
package unnamed;

import android.os.Environment;

public final class AppPaths {
    /** 根目录 */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/suosuo";
    public static final String DOWNLOAD_DIR = ROOT_DIR + "/download/";
    public static final String GALLERY_DIR = ROOT_DIR + "/gallery/";
    public static final String LOCAL_DIR = ROOT_DIR + "/local/";
    public static final String FONT_DIR = ROOT_DIR + "/font/";
    /**
     * The image cache directory sits inside FONT_DIR, not directly under ROOT_DIR.
     */
    public static final String IMAGE_CACHE_DIR = FONT_DIR + "/.image/";
    public static final String DEFAULT_DIR = ROOT_DIR + "/default/";
    /** 崩溃路径 */
    public static final String CRASH_DIR = ROOT_DIR + "/crash/";
    /** 默认图片路径 */
    public static final String DEFAULT_IMAGE = DEFAULT_DIR + "/20151020.jpg";
}
