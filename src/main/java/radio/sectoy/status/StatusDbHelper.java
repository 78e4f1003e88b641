/*
 * Creates the status database: one table with an autoincrement id and a required text status
 * column.
 */
package radio.sectoy.status;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatusDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "status";

    private static final int VERSION = 1;

    public StatusDbHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // StatusStore reads with getString(1), which relies on status being the second column,
        // after id.
        db.execSQL("create table status ("
                + "id integer primary key autoincrement,"
                + "status text not null);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
