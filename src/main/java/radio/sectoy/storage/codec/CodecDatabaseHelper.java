/*
 * Opens the codec_now SQLite database at version 1. It creates the bitrate_v1 table, which has an
 * autoincrement id and a non-null bitrate text column.
 */
package radio.sectoy.storage.codec;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CodecDatabaseHelper extends SQLiteOpenHelper {

    public CodecDatabaseHelper(Context context) {
        super(context, "codec_now", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not yet exist. Schema changes would need
        // a higher version number to reach onUpgrade.
        db.execSQL("create table bitrate_v1 (id integer primary key autoincrement," +
                "bitrate text not null" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
