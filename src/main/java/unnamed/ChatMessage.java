/*
 * Plain holder of one message's fields, with public, mutable members and no checks.
 */
package unnamed;

/**
 * One feedback chat message, as stored in the "_" + userId table and shown by ChatMessageAdapter.
 * isCome is false for the user's own messages.
 */
public final class ChatMessage {
    /**
     * ChatMessageAdapter binds 2 as a picture and every other value as text.
     */
    public int messageType;
    public String name;
    public long date;
    /**
     * For pictures this text is the key into BitmapLruCache.
     */
    public String message;
    public int img;
    public boolean isCome;
    public int isNew;
    public int voiceTime;

    public ChatMessage(int messageType, String name, long date, String message, int img, boolean isCome,
            int isNew, int voiceTime) {
        this.messageType = messageType;
        this.name = name;
        this.date = date;
        this.message = message;
        this.img = img;
        this.isCome = isCome;
        this.isNew = isNew;
        this.voiceTime = voiceTime;
    }
}
