/*
 * Foreground service that posts the playback notification. Each start command rebuilds the
 * notification from MainActivity's static RemoteViews, so a call to startService after editing
 * those views refreshes what the user sees. Tapping the notification body reopens MainActivity.
 */
package radio.sectoy.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import radio.sectoy.MainActivity;
import radio.sectoy.R;

public class NotificationService extends Service {
    String channelId = "my_channel_01";
    String channelName = "name";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed. The notification
        // is then rebuilt from whatever the static views hold.
        showNotification();
        return START_STICKY;
    }

    private void showNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.putExtra("test", "test");
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of stacking a
        // new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent
                .getActivity(this, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        String CHANNEL_ONE_ID = "sector.radio";
        String CHANNEL_ONE_NAME = "SECTOR Radio";
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID);
        // Passing the same static RemoteViews each time is what lets NotificationController's
        // edits show up.
        notification.setCustomBigContentView(MainActivity.bigNotificationView);
        notification.setCustomContentView(MainActivity.notificationView);

        notification.setSmallIcon(R.drawable.icon_status_bar);
        notification.setOngoing(false);
        notification.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // A pattern of a single zero entry contains no vibration periods.
        notification.setVibrate(new long[]{0L});
        notification.setContentIntent(pendingIntent);

        // Channels exist only from Android O. Creating one that already exists does not change its
        // importance, so repeating the call on every start is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // Reusing id 101 replaces the earlier notification rather than adding a second one.
        startForeground(101, notification.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means clients cannot bind to this service; it only runs through
        // startService.
        return null;
    }
}
