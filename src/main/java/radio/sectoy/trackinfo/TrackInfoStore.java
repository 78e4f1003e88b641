/*
 * Opens the track database for writing once per instance; saveTrack swaps the stored row for the
 * new artist and title, and getAllTracks exposes the stored rows as a raw cursor.
 */
package radio.sectoy.trackinfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TrackInfoStore {
    public TrackInfoDbHelper dbHelper;
    public SQLiteDatabase database;

    public TrackInfoStore(Context context) {
        dbHelper = new TrackInfoDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * The cursor is left open here; the caller must close it after reading.
     */
    public Cursor getAllTracks() {
        return database.rawQuery("SELECT * FROM track_info", null, null);
    }

    // Replaces the stored track with the given one
    public void saveTrack(String artistsName, String trackName) {
        database.delete("track_info", null, null);
        ContentValues v = new ContentValues();
        v.put("artists_name", artistsName);
        v.put("track_name", trackName);
        database.insert("track_info", null, v);
    }
}
