// Stand-in for the WeChat SDK's WXAPIFactory: hands out an IWXAPI. No WeChat app is reached,
// so registering the app does nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public void registerApp(String id) {
            }
        };
    }
}
