/*
 * Receives the broadcasts sent by the notification's buttons and maps each action string to
 * playback, exit or sleep-timer calls. The targets come from static fields on MainActivity and
 * SleepTimerActivity, read again on each broadcast. The action names must match those set in
 * NotificationController.bindNotificationButtons.
 */
package radio.sectoy.Notification;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Objects;

import radio.sectoy.MainActivity;
import radio.sectoy.PlaybackControl;
import radio.sectoy.PlaybackControls;
import radio.sectoy.SleepTimerActivity;
import radio.sectoy.SleepTimerControl;

public class NotificationClickListener extends BroadcastReceiver {
    PlaybackControls navigator;
    SleepTimerControl sleepTimer;

    @Override
    public void onReceive(Context context, Intent intent) {
        // These casts read whatever instances are stored at the time of the broadcast. If an
        // activity has not set its static field, the field is null and the matching case throws.
        navigator = (PlaybackControls) MainActivity.activityContext;
        sleepTimer = (SleepTimerControl) SleepTimerActivity.activeInstance;

        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) looks only at the top task. The result is only logged and does not
        // change which action runs.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        boolean myActivityActive = false;
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity.getClassName().equals(MainActivity.class.getName())) {
                myActivityActive = true;
                break;
            }
        }
        System.out.println("myActivityActive: " + myActivityActive);

        // A broadcast with no action throws here. Unknown actions match no case and are ignored.
        switch (Objects.requireNonNull(intent.getAction())) {
            case "close":
                System.out.println("NotificationClickListener CLOSE");
                navigator.exitApp();
                break;
            case "status":
                // Toggling first and refreshing second lets the notification show the new play
                // state straight away.
                new PlaybackControl().togglePlayback();
                new NotificationController().updateNotificationViews();
                break;
            case "next_station":
                navigator.playNextStation();
                break;
            case "prev_station":
                navigator.playPreviousStation();
                break;
            case "stop_sleeptimer":
                sleepTimer.turnOffSleepTimer();
                break;
        }
    }
}
