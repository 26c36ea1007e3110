/*
 * Opens save_data.db through SaveDataHelper and writes recent-chat entries to its recent_info
 * table.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseHolder {
    private SaveDataHelper helper;
    private SQLiteDatabase database;

    public DatabaseHolder(Context context) {
        helper = SaveDataHelper.getInstance(context);
        database = helper.getWritableDatabase();
    }

    /** Stores one recent-chat entry in recent_info. */
    public final void saveEntry(ChatEntry entry) {
        // Values are bound as arguments, so quotes in names or messages need no escaping.
        // avatarIndex goes to the img column and unreadCount to num.
        database.execSQL("insert into recent_info (userId,name,img,time,num,message,messagetype) values(?,?,?,?,?,?,?)",
                new Object[]{entry.userId, entry.name, entry.avatarIndex, entry.time, entry.unreadCount, entry.message, entry.type});
    }
}
