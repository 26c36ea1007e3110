/*
 * Routes each message, by its what code, to the MessageHandlers registered for that code, running
 * on the Looper given at construction. Handlers run in registration order until one returns true.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消息分发
 */
public class MessageDispatcher extends Handler {
    /** TAG */
    static final String TAG = MessageDispatcher.class.getSimpleName();
    /** 消息处理器列表 */
    SparseArray handlers;

    /**
     * ctor
     */
    public MessageDispatcher(final Looper looper) {
        super(looper);
        handlers = new SparseArray();
        Logger.logInfoText(TAG, "Created.");
    }

    /**
     * 注册处理器
     */
    public final void register(final int what, final MessageHandler handler) {
        // A first registration creates a new list, which put writes back. A repeat registration is
        // found via equals and refused with a warning.
        List list = (List)handlers.get(what);
        if (null == list) {
            list = new ArrayList(2);
        }
        if (!list.contains(handler)) {
            list.add(handler);
        } else {
            Logger.logWarn(TAG, "Handler registered.");
        }
        handlers.put(what, list);
    }

    /**
     * 注销处理器
     */
    public final void unregister(final int what, final MessageHandler handler) {
        List list = (List)handlers.get(what);
        if (null != list) {
            // An emptied list stays in the array, so a later message with that code reaches no
            // handler and logs no invalid-handler error.
            list.remove(handler);
        }
    }


    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        Logger.logInfoText(TAG, "Try to handle msg { id = " + what);
        List list = (List)handlers.get(what);
        if (null != list) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                MessageHandler handler = (MessageHandler)iterator.next();
                // Null entries are skipped. A true result stops the loop, so later handlers never
                // see that message.
                if (handler != null) {
                    if (handler.handle(msg)) {
                        break;
                    }
                }
            }
        } else {
            Logger.logErrorText(TAG, "Invalid handler for " + what);
        }
        Logger.logInfoText(TAG, "} id = " + what);
    }

}
