// Stand-in for the Tencent open SDK's IUiListener: the outcome of a QQ sign-in.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object data);

    void onError(UiError error);

    void onCancel();
}
