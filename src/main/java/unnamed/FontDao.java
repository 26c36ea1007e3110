/*
 * Reads and writes font_info rows in save_data.db, looked up by font file name. The lookups close
 * their cursor in finally and log any query error instead of throwing it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class FontDao {
    private SaveDataHelper helper;
    public SQLiteDatabase database;

    public FontDao(Context context) {
        helper = SaveDataHelper.getInstance(context);
        database = helper.getWritableDatabase();
    }

    /**
     * True when at least one row has this file name. False when no row does or when the query
     * throws.
     */
    public final Boolean hasFont(final String font_file_name) {
        Cursor cursor = null;
        Boolean hasFont = false;
        try {
            cursor = database.query("font_info", null, "font_file_name=?", new String[]{font_file_name}, null, null, null);
            hasFont = cursor.moveToFirst();
        } catch (Exception e) {
            Logger.logErrorObjects(null, e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Logs the result at error level under a fixed tag on each call.
        Logger.logErrorText("isHaveUserInfo", hasFont + "");
        return hasFont;
    }

    public final String getFontFileSize(final String font_file_name) {
        Cursor cursor = null;
        String font_file_size = null;
        try {
            cursor = database.query("font_info", null, "font_file_name=?", new String[]{font_file_name}, null, null, null);
            // When several rows match, this keeps the size from the last row the cursor visits. It
            // stays null when no row matches or the query fails.
            while (cursor.moveToNext()) {
                font_file_size = cursor.getString(cursor.getColumnIndex("font_file_size"));
            }
        } catch (Exception e) {
            Logger.logErrorObjects(null, e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return font_file_size;
    }

    /**
     * Adds one font_info row.
     */
    public final void put(String fontId, String fileName, String size, String path) {
        ContentValues values = new ContentValues();
        values.put("font_file_id", fontId);
        values.put("font_file_name", fileName);
        values.put("font_file_size", size);
        values.put("font_file_path", path);
        // Does not check for an existing row, so inserting the same name twice leaves two rows.
        database.insert("font_info", null, values);
    }
}
