/*
 * Creates the radio database, whose single table carries the database's own name and stores a
 * channel name, a stream URL and an integer select_radio value, all required.
 */
package radio.sectoy.radioinfo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RadioInfoDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "radio_info_v1";

    private static final int VERSION = 1;

    public RadioInfoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table name comes from DATABASE_NAME, so changing it also renames the table that
        // RadioInfoStore queries by its literal string.
        db.execSQL("create table " + DATABASE_NAME + " ("
                + "id integer primary key autoincrement,"
                + "channel_name text not null,"
                + "radio_url text not null,"
                + "select_radio integer not null);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
