/*
 * Defines the SQLite schema for the cover database: one table that holds image bytes as a required
 * blob next to an autoincrement id.
 */
package radio.sectoy.cover;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CoverDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "cover";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on any database file created with
     * a lower version.
     */
    private static final int VERSION = 2;

    CoverDbHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table cover ("
                + "id integer primary key autoincrement,"
                + "byte_cover blob not null);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
