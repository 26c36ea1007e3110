/*
 * Holds one process-wide instance, created by init from the application context. getInstance
 * returns null and logs a warning until init has run, and a second init keeps the first instance.
 * getMaxImageSize splits its fixed size string on x, giving Point(2160, 1920).
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;

public class GalleryManager {

    private static final String TAG = GalleryManager.class.getSimpleName();
    private static GalleryManager instance;
    private Context appContext;

    private GalleryManager(Context context) {
        // The application context is kept so the instance does not hold on to the activity or
        // service that called init.
        appContext = context.getApplicationContext();
    }

    public static GalleryManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            Logger.logWarn(TAG, "Should do initialization before using GalleryManager.");
            return null;
        }
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new GalleryManager(context);
            Logger.logDebug(TAG, "Created: " + instance.toString());
        } else {
            Logger.logWarn(TAG, "do initialization twice.");
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static Point getMaxImageSize() {
        String imageMaxSize = "2160x1920";
        String[] sizes = imageMaxSize.split("x");
        return new Point(Integer.parseInt(sizes[0]), Integer.parseInt(sizes[1]));
    }
}
