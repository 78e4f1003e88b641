/*
 * Polls the state of the current BASS stream. While it plays, the poller clears the connection
 * message, resets retries, fills the progress bar and starts the elapsed timer. While it stalls,
 * the poller shows buffering progress and posts itself again every 250 ms. When the stall value
 * reaches zero, it restarts playback up to three times if the network is up, and otherwise stops.
 * Other channel states end the polling.
 */
package radio.sectoy;

import android.view.View;

import com.un4seen.bass.BASS;

import radio.sectoy.Notification.NotificationController;
import radio.sectoy.util.NetworkUtil;

class PlaybackProgressPoller implements Runnable {

    final MainActivity activity;

    PlaybackProgressPoller(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        int progress;

        int active = BASS.BASS_ChannelIsActive(MainActivity.currentStream);
        System.out.println("active: " + active);


        if (active == BASS.BASS_ACTIVE_PLAYING) {
            if(MainActivity.easyInetText != null) {
                if (MainActivity.easyInetText.getVisibility() == View.VISIBLE) {
                    MainActivity.easyInetText.setVisibility(View.GONE);
                }
            }
            PlaybackControl.hideMessage();
            // The retry count is reset on each successful poll, so the three-attempt limit applies
            // to each run of stalls, not to the whole session.
            if (MainActivity.radioState.retryCount != 0) {
                MainActivity.radioState.retryCount = 0;
            }
            if (MainActivity.segmentBar != null) {
                MainActivity.segmentBar.setProgress(100f);
            }
            activity.startElapsedTimer();
            PlaybackControl.showStopIcon();
            // This refresh also restarts NotificationService, so the notification shows Stop once
            // playback begins.
            new NotificationController().updateNotificationViews();
        } else if (active == BASS.BASS_ACTIVE_STALLED) {
            long position = BASS.BASS_StreamGetFilePosition(MainActivity.currentStream, BASS.BASS_FILEPOS_BUFFERING);
            // BASS_FILEPOS_BUFFERING gives the buffer fill as a percentage, which is subtracted
            // from 100. For example, 40 gives a progress of 60, and 100 gives 0, which leads to
            // the retry branch.
            progress = 100 - (int) position;

            System.out.println("progress: " + progress);
            if (progress == 0) {
                // Retry up to three times while the network is available, otherwise stop
                if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext()) && MainActivity.radioState.retryCount < 3) {
                    activity.startPlayback();
                    // The count is checked before it is raised. Counts 0, 1 and 2 each allow a
                    // restart, so three restarts happen before the stop branch runs.
                    MainActivity.radioState.retryCount += 1;
                    if(MainActivity.easyInetText != null) {
                        MainActivity.easyInetText.setVisibility(View.VISIBLE);
                    }
                } else {
                    new PlaybackControl().stopPlayback();
                    MainActivity.radioState.retryCount = 0;
                }
            } else {
                if (MainActivity.segmentBar != null) {
                    MainActivity.segmentBar.setProgress(progress);
                }
                // Polling continues only on this path. After a restart or a stop, this runnable is
                // not posted again here.
                MainActivity.uiHandler.postDelayed(this, 250L);
            }
        }
    }

}
