/*
 * Wraps one writable handle to the radio database, opened in the constructor; saveRadio clears the
 * table and writes one row, while countRadios and getAllRadios read it back.
 */
package radio.sectoy.radioinfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class RadioInfoStore {
    public RadioInfoDbHelper dbHelper;
    public SQLiteDatabase database;

    public RadioInfoStore(Context context) {
        dbHelper = new RadioInfoDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Runs a COUNT over the table and narrows the long to int; 0 means no radio is stored.
     */
    public int countRadios() {
        return (int) DatabaseUtils.queryNumEntries(database, "radio_info_v1");
    }

    // Replaces the stored radio with the given one
    public void saveRadio(String channelName, String radioUrl, int selectRadio) {
        database.delete("radio_info_v1", null, null);
        ContentValues v = new ContentValues();
        v.put("channel_name", channelName);
        v.put("radio_url", radioUrl);
        v.put("select_radio", selectRadio);
        database.insert("radio_info_v1", null, v);
    }

    /**
     * The caller owns the returned cursor and must close it; its columns follow table order, with
     * id at 0.
     */
    public Cursor getAllRadios() {
        return database.rawQuery("SELECT * FROM radio_info_v1", null, null);
    }
}
