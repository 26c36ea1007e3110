package unnamed;

import android.os.Message;

/**
 * 消息处理器
 */
public interface MessageHandler {

    /**
     * 处理消息
     * @param msg 消息
     * @return 是否已处理, 为 true 时不再交给后续处理器
     */
    boolean handle(Message msg);

}
