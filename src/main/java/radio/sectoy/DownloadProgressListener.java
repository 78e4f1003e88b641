/*
 * Receives BASS download callbacks for a stream and compares their request number with the
 * activity's current one.
 */
package radio.sectoy;

import com.un4seen.bass.BASS;

import java.nio.ByteBuffer;

class DownloadProgressListener implements BASS.DOWNLOADPROC {

    final MainActivity activity;

    DownloadProgressListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void DOWNLOADPROC(ByteBuffer buffer, int length, Object user) {
        // The user object must be a non-null Integer, or this line throws.
        if (((Integer) user).intValue() != activity.requestId) {

        }
    }

}
