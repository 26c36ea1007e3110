// Stand-in for the Tencent open SDK's UiError: the error passed to IUiListener.onError.
package com.tencent.tauth;

public class UiError {
}
