/*
 * Lazily builds one shared instance that holds the application context and one CloudUploader built
 * on it, so every upload goes through the same uploader; contexts passed after the first call are
 * ignored.
 */
package unnamed;

import android.content.Context;

/** The upload side of the device singleton: the app context and its uploader. The first context is kept. */
public final class DeviceInfo {
    private static DeviceInfo instance;
    public final Context context;
    public final CloudUploader uploader;

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
        this.uploader = new CloudUploader(this.context);
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }
}
