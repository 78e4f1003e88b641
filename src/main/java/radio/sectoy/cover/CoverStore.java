package radio.sectoy.cover;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stores one cover blob. Each public method closes the database, so a new instance is needed per
 * call.
 */
public class CoverStore {
    public SQLiteDatabase database;
    public CoverStore(Context context) {
        CoverDbHelper dbHelper = new CoverDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    // Replaces the stored cover and closes the database afterwards
    public void saveCover(byte[] cover){
        // Deleting every row first keeps at most one cover stored.
        database.delete("cover",null,null);
        ContentValues contentValues = new ContentValues();
        contentValues.put("byte_cover", cover);
        database.insert("cover", null, contentValues);
        // After this the store cannot be used again.
        database.close();
    }

    // Returns the last stored cover, or an empty array when none is stored
    public byte[] loadCover(){
        Cursor cursor = database.rawQuery("SELECT * FROM cover", null,null);
        byte[] byte_cover = new byte[0];
        if (cursor.moveToFirst()) {
            // Walks all rows, so the last one wins if several exist.
            do {
                // Index 1 is byte_cover in the table's column order.
                byte_cover = cursor.getBlob(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return byte_cover;
    }
}
