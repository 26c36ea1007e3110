// Stand-in for ShareSDK's QQ platform: its name and its share content type.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Not a Platform subclass, unlike ShareSDK's QQ.
 */
public class QQ {
    public static final String NAME = "QQ";

    public static class ShareParams extends Platform.ShareParams {
    }
}
