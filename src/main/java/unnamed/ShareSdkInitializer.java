/*
 * Calls ShareSDK.initSDK only on the first init call. The instance created then acts as a marker,
 * and later calls do nothing.
 */
package unnamed;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

public final class ShareSdkInitializer {
    private static ShareSdkInitializer instance = null;

    private ShareSdkInitializer() {
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new ShareSdkInitializer();
            ShareSDK.initSDK(context);
        }
    }
}
