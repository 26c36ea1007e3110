/*
 * Routes integer messages to Handlers registered under a class name. The map of handlers is held
 * in a single instance that is created on first use.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public final class HandlerRegistry
{
    private static HandlerRegistry instance = null;
    private Map<String, Handler> handlers = new HashMap<String, Handler>();
    
    private static HandlerRegistry getInstance() {
        if (instance == null) {
            instance = new HandlerRegistry();
        }
        return instance;
    }
    
    /**
     * Looks up by clazz.getName(), so the registration must use the same fully qualified name. If
     * no handler is registered, the message is dropped.
     */
    public static void sendMessage(Class clazz, int message) {
        String className = clazz.getName();
        Handler handler = getInstance().handlers.get(className);
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = message;
            // Messages carry only the what code; no payload is attached.
            msg.obj = null;
            handler.sendMessage(msg);
        }
    }
    
    /**
     * The latest registration wins, so messages reach the live instance of a re-created screen.
     */
    public static void registerHandler(String className, Handler handler) {
        getInstance().handlers.put(className, handler);
    }
}
