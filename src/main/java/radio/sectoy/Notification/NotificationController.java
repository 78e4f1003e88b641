/*
 * Builds and refreshes the two RemoteViews that MainActivity exposes for the playback
 * notification, then starts NotificationService so that it posts them again. The class extends
 * MainActivity only to reach its shared fields: activityContext, the notification views, the
 * on-screen track texts and radioState. bindNotificationButtons attaches broadcast intents to the
 * big view's buttons, and updateNotificationViews copies the current state into both views.
 */
package radio.sectoy.Notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import radio.sectoy.MainActivity;
import radio.sectoy.R;

public class NotificationController extends MainActivity {

    public void bindNotificationButtons() {
        Intent buttonIntent;

        // One Intent is reused for every button. Each PendingIntent has request code 0 but a
        // different action, so they do not match each other and each button gets its own
        // broadcast.
        buttonIntent = new Intent(activityContext, NotificationClickListener.class);
        buttonIntent.setAction("close");
        PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(activityContext, 0, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Only the big view gets button handlers; the compact view has no click targets.
        bigNotificationView.setOnClickPendingIntent(R.id.close_notification, buttonPendingIntent);

        buttonIntent.setAction("status");
        buttonPendingIntent = PendingIntent.getBroadcast(activityContext, 0, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        bigNotificationView.setOnClickPendingIntent(R.id.control_button_notification, buttonPendingIntent);

        buttonIntent.setAction("next_station");
        buttonPendingIntent = PendingIntent.getBroadcast(activityContext, 0, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        bigNotificationView.setOnClickPendingIntent(R.id.next_station_notification, buttonPendingIntent);

        buttonIntent.setAction("prev_station");
        buttonPendingIntent = PendingIntent.getBroadcast(activityContext, 0, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        bigNotificationView.setOnClickPendingIntent(R.id.prev_station_notification, buttonPendingIntent);

        buttonIntent.setAction("stop_sleeptimer");
        buttonPendingIntent = PendingIntent.getBroadcast(activityContext, 0, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        bigNotificationView.setOnClickPendingIntent(R.id.stop_sleeptimer_notification, buttonPendingIntent);
    }

    public void updateNotificationViews() {
        // The texts are copied from the activity's visible TextViews, so the notification shows
        // whatever the screen shows.
        notificationView.setTextViewText(R.id.artists_name_notification, artistsNameText.getText().toString());
        notificationView.setTextViewText(R.id.track_name_notification, trackNameText.getText().toString());

        bigNotificationView.setTextViewText(R.id.artists_name_notification, artistsNameText.getText().toString());
        bigNotificationView.setTextViewText(R.id.track_name_notification, trackNameText.getText().toString());

        // A playState of exactly "play" shows the Stop button. Any other value, including a
        // different case, shows Play.
        if (radioState.playState.equals("play")) {
            bigNotificationView.setImageViewBitmap(R.id.control_button_notification, BitmapFactory
                    .decodeResource(activityContext.getResources(),
                            R.drawable.stop_notification));
            bigNotificationView.setTextViewText(R.id.control_text_notification, "Stop");
        } else {
            bigNotificationView.setImageViewBitmap(R.id.control_button_notification, BitmapFactory
                    .decodeResource(activityContext.getResources(),
                            R.drawable.play_notification));
            bigNotificationView.setTextViewText(R.id.control_text_notification, "Play");
        }

        // The sleep-timer box is removed entirely with GONE, not hidden, so the layout closes the
        // gap when no timer runs.
        if (radioState.sleepTimerOn) {
            bigNotificationView.setViewVisibility(R.id.box_sleeptimer_notification, View.VISIBLE);
        } else {
            bigNotificationView.setViewVisibility(R.id.box_sleeptimer_notification, View.GONE);
        }

        // Only the codec title "flac" is labelled LOSSLESS; every other codec is labelled LOSSY.
        if (radioState.codecTitle.equals("flac")) {
            bigNotificationView.setTextViewText(R.id.bitraite_notification, "LOSSLESS");
        } else {
            bigNotificationView.setTextViewText(R.id.bitraite_notification, "LOSSY");
        }
        // Starting the service calls its onStartCommand, which rebuilds the notification from
        // these views. The views therefore have to be updated before this call.
        activityContext.startService(notificationIntent);
    }

}
