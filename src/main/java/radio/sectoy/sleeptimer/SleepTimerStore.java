/*
 * Keeps a writable handle to the sleep-timer database open from construction; saveSleepTimer
 * overwrites the table with one row and getSleepTimers returns a cursor over the stored rows.
 */
package radio.sectoy.sleeptimer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SleepTimerStore {
    public SleepTimerDbHelper dbHelper;

    public SQLiteDatabase database;

    public SleepTimerStore(Context context) {
        dbHelper = new SleepTimerDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public Cursor getSleepTimers() {
        return database.rawQuery("SELECT * FROM sleep_timer",null, null);
    }

    // Replaces the stored sleep timer with the given one
    public void saveSleepTimer(String statusSleepTimer, Integer hour, Integer min) {
        database.delete("sleep_timer", null, null);
        ContentValues values = new ContentValues();
        // hour and min are boxed, so a null would break their not-null columns; insert then
        // returns -1 and stores nothing, and the delete above has already emptied the table.
        values.put("hour", hour);
        values.put("min", min);
        values.put("status_sleep_timer", statusSleepTimer);
        database.insert("sleep_timer", null, values);
    }
}
