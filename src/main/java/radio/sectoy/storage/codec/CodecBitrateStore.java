/*
 * Holds one codec bitrate string in the bitrate_v1 table. The helper and database are static, so
 * every instance shares the handle opened by the most recent constructor call.
 */
package radio.sectoy.storage.codec;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CodecBitrateStore {

    private static CodecDatabaseHelper dbHelper;
    public static SQLiteDatabase database;

    public CodecBitrateStore(Context context) {
        dbHelper = new CodecDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public String getBitrate() {
        String bitrate = null;
        Cursor c = database.rawQuery("SELECT * FROM bitrate_v1", null,null);
        // The loop keeps the value of the last row, so if several rows exist, the last one is
        // returned. An empty table returns null.
        if (c.moveToFirst()) {
            do {
                // Column 1 is bitrate, because id is column 0.
                bitrate = c.getString(1);
            } while (c.moveToNext());
        }
        c.close();
        return bitrate;
    }

    public void saveBitrate(String bitrate) {
        // Deleting every row before the insert keeps the table at a single row.
        database.delete("bitrate_v1", null, null);
        ContentValues values = new ContentValues();
        values.put("bitrate", bitrate);
        database.insert("bitrate_v1", null, values);
    }

}
