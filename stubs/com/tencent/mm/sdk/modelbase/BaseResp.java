// Stand-in for the WeChat SDK's BaseResp: a reply from WeChat (used only as a field type).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
}
