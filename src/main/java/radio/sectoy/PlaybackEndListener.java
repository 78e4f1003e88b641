/*
 * BASS sync callback that schedules MainActivity's elapsed-time runnable when the sync reports a
 * data value of zero.
 */
package radio.sectoy;

import com.un4seen.bass.BASS;

final class PlaybackEndListener implements BASS.SYNCPROC {

    PlaybackEndListener() {
    }

    @Override
    public void SYNCPROC(int handle, int channel, int data, Object user) {
        if (data == 0) {
            // The runnable is posted on the UI handler and first runs after one second.
            MainActivity.uiHandler.postDelayed(MainActivity.elapsedTimerRunnable, 1000);
        }
    }

}
