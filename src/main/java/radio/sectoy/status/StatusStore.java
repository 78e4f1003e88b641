/*
 * Holds a writable status database handle for its whole lifetime; saveStatus replaces the table
 * contents with one row and getStatus reads it back.
 */
package radio.sectoy.status;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class StatusStore {
    public  StatusDbHelper dbHelper;
    public SQLiteDatabase database;

    public StatusStore(Context context) {
        dbHelper = new StatusDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    // Returns the last stored status, or null when none is stored
    public String getStatus() {
        Cursor status = database.rawQuery("SELECT * FROM status",null, null);
        String getStatus = null;
        // Each pass overwrites the result, so when several rows exist, the final row the query
        // yields is the one returned.
        if (status.moveToFirst()) {
            do {
                getStatus = status.getString(1);
            } while(status.moveToNext());
        }
        status.close();
        return getStatus;
    }

    /**
     * A null setStatus breaks the not-null constraint, so insert returns -1 and the table is left
     * empty.
     */
    public void saveStatus(String setStatus) {
        database.delete("status", null, null);
        ContentValues values = new ContentValues();
        values.put("status", setStatus);
        database.insert("status", null, values);
    }
}
