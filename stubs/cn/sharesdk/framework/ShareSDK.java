// Stand-in for the ShareSDK entry point (a share service): hands out Platforms and keeps the
// last shared content where tests can read it. No share service is reached.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /** Content of the last share (Platform.share or OnekeyShare.show); null before any. */
    public static Platform.ShareParams lastShareParams;

    public static void initSDK(Context context) {
    }

    /**
     * Ignores name; ShareSDK returns the named platform instead.
     */
    public static Platform getPlatform(Context context, String name) {
        return new Platform();
    }

    /** API usage statistics are not reported anywhere. */
    public static void logApiEvent(String name, int level) {
    }
}
