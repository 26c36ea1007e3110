// Stand-in for the WeChat SDK's IWXAPI: the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    /**
     * Returns nothing here; the WeChat SDK's registerApp returns a boolean.
     */
    void registerApp(String appId);
}
