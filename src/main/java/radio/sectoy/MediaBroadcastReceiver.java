/*
 * Handles hardware media buttons registered by MainActivity, acting on key-down events only. Play,
 * pause and play/pause toggle playback and refresh the notification, while previous and next
 * switch station through the activity. The activity is reached by casting the static
 * MainActivity.activityContext, so MainActivity.onCreate must have run.
 */
package radio.sectoy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import radio.sectoy.Notification.NotificationController;

public class MediaBroadcastReceiver extends BroadcastReceiver {
    PlaybackControls mainControls;
    @Override
    public void onReceive(Context context, Intent intent) {
        mainControls = (PlaybackControls) MainActivity.activityContext;
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            int action = event.getAction();
            // Only the down event acts, so a single press and its release toggle once.
            if (action == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        new PlaybackControl().togglePlayback();
                        new NotificationController().updateNotificationViews();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        mainControls.playPreviousStation();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        mainControls.playNextStation();
                        break;
                }
            }
        }
    }
}
