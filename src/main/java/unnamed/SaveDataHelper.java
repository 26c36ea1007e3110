/*
 * Owns the SQLite database save_data.db at schema version 2, through a single shared helper.
 * onCreate builds the feedback, message_info, recent_info and font_info tables, plus the
 * red-packet table whose SQL comes from RedPacketInfo. onUpgrade adds that red-packet table to a
 * database that was created at an older version.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SaveDataHelper extends SQLiteOpenHelper {
    private static SaveDataHelper instance;

    private SaveDataHelper(final Context context) {
        this(context, "save_data.db");
    }

    private SaveDataHelper(final Context context, final String dbName) {
        super(context, dbName, null, 2);
    }

    /**
     * The context is needed only on the first call, which throws IllegalArgumentException if it is
     * null. Later calls return the existing helper and ignore the argument.
     */
    public static SaveDataHelper getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                Logger.logErrorText("Lee", "异常---SQLiteDbHelper");
                throw new IllegalArgumentException("Argument context can't be null!!!");
            }
            instance = new SaveDataHelper(context);
        }
        return instance;
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS feedback(_id integer primary key,feed_back_time varchar,feed_back_content varchar,image_path blob,user_id varchar,user_name varchar,token varchar,token_secret varchar)");
        db.execSQL("CREATE TABLE IF NOT EXISTS message_info( _id INTEGER PRIMARY KEY AUTOINCREMENT,messagetype INTEGER,name TEXT, img TEXT,date TEXT,isCome TEXT,message TEXT,isNew TEXT,voiceTime INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS recent_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,userId TEXT, name TEXT, img TEXT,time TEXT,num TEXT,message TEXT,messagetype INTEGER,voicetime INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS font_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,font_file_id TEXT,font_file_name TEXT,font_file_size TEXT,font_file_path TEXT);");
        db.execSQL(RedPacketInfo.CREATE_TABLE_SQL);
        Logger.logErrorText("Database", "onCreate");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Checks the target version: moving to 2 adds the red-packet table and leaves the tables
        // built by onCreate as they are.
        if (newVersion == 2) {
            db.execSQL(RedPacketInfo.CREATE_TABLE_SQL);
        }
    }
}
