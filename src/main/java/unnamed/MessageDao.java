/*
 * Appends chat messages to one table per peer in save_data.db. The table name is an underscore
 * followed by the peer's userId.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class MessageDao {
    private SaveDataHelper helper;
    public SQLiteDatabase database;

    public MessageDao(Context context) {
        helper = SaveDataHelper.getInstance(context);
        database = helper.getWritableDatabase();
    }

    public final void insertMessage(final String userId, final ChatMessage message) {
        // isCome is stored as 1 or 0.
        final int isCome = message.isCome ? 1 : 0;
        // The table must already exist, or execSQL throws SQLException. Only the quoted table name
        // is spliced into the SQL; the values are bound as arguments.
        database.execSQL("insert into " + quoteIdentifier("_" + userId) + " (messagetype,name,img,date,isCome,message,isNew,voiceTime) " +
                "values(?,?,?,?,?,?,?,?)", new Object[]{message.messageType, message.name, message.img, message.date, isCome, message.message, message.isNew, message.voiceTime});
    }

    private static String quoteIdentifier(final String name) {
        // Wraps the name in double quotes and doubles any quote inside it. For example, userId 42
        // becomes "_42", and a"b becomes "_a""b".
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
