/*
 * Pairs a millisecond delay with a Handler made per instance.
 */
package radio.sectoy.util;

import android.os.Handler;

public class DelayTimer {
    private Handler handler = new Handler();
    private long delayMillis;

    DelayTimer(long millis){
        this.delayMillis = millis;
    }
}
