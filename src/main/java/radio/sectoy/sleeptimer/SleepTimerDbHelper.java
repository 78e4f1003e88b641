/*
 * Creates the sleep-timer database with one table holding a text status plus hour and minute
 * integers, all required, next to an autoincrement id.
 */
package radio.sectoy.sleeptimer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SleepTimerDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "sleep_timer";

    private static final int VERSION = 1;

    public SleepTimerDbHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Readers using positional getters see id at 0, status_sleep_timer at 1, hour at 2 and min
        // at 3.
        db.execSQL("create table sleep_timer ("
                + "id integer primary key autoincrement,"
                + "status_sleep_timer text not null,"
                + "hour integer not null,"
                + "min integer not null);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
