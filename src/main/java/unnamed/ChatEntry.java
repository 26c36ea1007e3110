/*
 * Holds one row of a recent-chat list: a peer's id, name, avatar index, last message, its time and
 * type, and a status and unread count. Entries sort newest first and are equal when their userId
 * matches.
 */
package unnamed;

import com.mideza.lock.R;

public final class ChatEntry implements Comparable {
    public static final int[] defaultAvatars = {
            R.mipmap.user_img
    };
    public int avatarIndex;
    public String message;
    public String name;
    public String userId;
    public long time;
    public int type;
    public int status;
    public int unreadCount;

    public ChatEntry() {
    }

    public ChatEntry(int type, String userId, int avatarIndex, String name, String message, long time) {
        this.userId = userId;
        this.avatarIndex = avatarIndex;
        this.name = name;
        this.message = message;
        this.unreadCount = 0;
        this.time = time;
        this.type = type;
        this.status = 0;
    }

    @Override
    public final int compareTo(Object o) {
        // Compares the other entry's time to this one's, so sorting puts later times first.
        // Passing an object that is not a ChatEntry throws ClassCastException.
        return Long.compare(((ChatEntry) o).time, this.time);
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal;
        if (o == null) {
            equal = false;
        } else if (o == this) {
            equal = true;
        } else if (o instanceof ChatEntry && ((ChatEntry) o).userId.equals(this.userId)) {
            equal = true;
        } else {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return this.userId.hashCode() * 31 >> 2;
    }
}
