/*
 * Plain stand-in for an obfuscated library class that could not be identified (called as
 * b.c.a.c_2.a(activity) in SleepTimerActivity.onCreate): it does nothing, so that the app's code runs.
 */
package b.c.a;

import android.app.Activity;

public class c_2 {

    public static void a(Activity activity) {
    }
}
