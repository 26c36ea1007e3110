package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The red packets the helper opened (table of RedPacketInfo).
 */
public final class RedPacketDao {
    private SaveDataHelper helper;
    public SQLiteDatabase database;

    public RedPacketDao(Context context) {
        helper = SaveDataHelper.getInstance(context);
        database = helper.getWritableDatabase();
    }

    public final void insert(final RedPacketInfo info) {
        ContentValues values = new ContentValues();
        values.put("sender", info.sender);
        values.put("money", info.money);
        values.put("time", info.time);
        database.insert(RedPacketInfo.TABLE_NAME, null, values);
    }

    public final int queryCount() {
        return (int) queryNumber("SELECT COUNT(*) FROM " + RedPacketInfo.TABLE_NAME);
    }

    /** The sum of all amounts, in yuan, to the fen. */
    public final double queryTotalMoney() {
        return queryNumber("SELECT ROUND(TOTAL(money), 2) FROM " + RedPacketInfo.TABLE_NAME);
    }

    /** Newest first. */
    public final List<RedPacketInfo> queryAll() {
        List<RedPacketInfo> list = new ArrayList<RedPacketInfo>();
        Cursor cursor = null;
        try {
            cursor = database.query(RedPacketInfo.TABLE_NAME, null, null, null, null, null, "time DESC");
            while (cursor.moveToNext()) {
                list.add(new RedPacketInfo(cursor.getString(cursor.getColumnIndex("sender")),
                        cursor.getDouble(cursor.getColumnIndex("money")), cursor.getLong(cursor.getColumnIndex("time"))));
            }
        } catch (Exception e) {
            Logger.logErrorObjects(null, e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    private double queryNumber(final String sql) {
        Cursor cursor = null;
        double number = 0;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                number = cursor.getDouble(0);
            }
        } catch (Exception e) {
            Logger.logErrorObjects(null, e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return number;
    }
}
