/*
 * Creates the track database with one table that stores an artist name and a track name, both
 * required text, after an autoincrement id.
 */
package radio.sectoy.trackinfo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TrackInfoDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "track_info";

    private static final int VERSION = 1;

    public TrackInfoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Positional reads of a getAllTracks cursor see id at 0, artists_name at 1 and track_name
        // at 2.
        db.execSQL("create table track_info ("
                + "id integer primary key autoincrement,"
                + "artists_name text not null,"
                + "track_name text not null);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
