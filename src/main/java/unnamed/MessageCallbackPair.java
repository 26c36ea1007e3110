/*
 * Immutable pair of a Message and a Handler.Callback, both set once in the constructor and stored
 * as given, null included.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * 消息回调对, 用来异步处理消息
 */
final class MessageCallbackPair {
    /** 消息 */
    public final Message message;
    /** 回调 */
    public final Handler.Callback callback;

    /**
     * ctor
     */
    public MessageCallbackPair(Message message, Handler.Callback callback) {
        this.message = message;
        this.callback = callback;
    }
}
