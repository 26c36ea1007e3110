package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Construction opens the shared database writable, which creates or upgrades it.
 */
public final class DatabaseHolder {
    private SaveDataHelper helper;
    private SQLiteDatabase database;

    public DatabaseHolder(Context context) {
        helper = SaveDataHelper.getInstance(context);
        database = helper.getWritableDatabase();
    }
}
