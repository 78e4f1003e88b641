package radio.sectoy;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

import radio.sectoy.Notification.NotificationClickListener;
import radio.sectoy.Notification.NotificationService;
import radio.sectoy.sleeptimer.SleepTimerStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class SystemTest extends AppHost {

    /**
     * Sends the action the notification's buttons would send, then runs 100 ms so the receiver's
     * work reaches the main looper.
     */
    static void notificationButton(Context context, String action) {
        context.sendBroadcast(new Intent(context, NotificationClickListener.class).setAction(action));
        run(100);
    }

    /**
     * Only an ACTION_DOWN event is sent; the app acts on it alone.
     */
    static void mediaKey(Context context, int keyCode) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        run(100);
    }

    @Test
    public void notificationShowsTheTrackAndItsButtonsControlTheApp() {
        MainActivity main = launch().get();
        MainScreenTest.play();
        waitFor("track info", () -> MainActivity.artistsNameText.getText().length() > 0);
        Intent started = service(shadowOf(main.getApplication())::getNextStartedService, NotificationService.class);
        // Robolectric does not start services by itself. The service is built from the captured
        // intent so that its foreground notification can be read.
        NotificationService service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        View big = shown.bigContentView.apply(main.getApplicationContext(), null);
        assertEquals(MainActivity.artistsNameText.getText().toString(),
                ((TextView) big.findViewById(R.id.artists_name_notification)).getText().toString());
        // The 160 kbps default is labelled "LOSSY".
        assertEquals("LOSSY", ((TextView) big.findViewById(R.id.bitraite_notification)).getText().toString());
        assertEquals("Stop", ((TextView) big.findViewById(R.id.control_text_notification)).getText().toString());

        notificationButton(main, "next_station");
        assertEquals("RADIO SPACE", MainActivity.titleText.getText().toString());
        notificationButton(main, "prev_station");
        assertEquals("RADIO PROGRESSIVE", MainActivity.titleText.getText().toString());
        // "status" toggles playback, here from play to stop.
        notificationButton(main, "status");
        assertEquals("stop", MainActivity.radioState.playState);

        SleepTimerActivity timer = ScreensTest.openFromMenu(main, R.id.sleep_timer, SleepTimerActivity.class).get();
        SleepTimerActivity.timePicker.setHourMinute(1, 0);
        timer.timerSwitch.setChecked(true);
        View withTimer = MainActivity.bigNotificationView.apply(main.getApplicationContext(), null);
        assertEquals(View.VISIBLE, withTimer.findViewById(R.id.box_sleeptimer_notification).getVisibility());
        // Stopping the timer from the notification turns the switch off and stores "0 0:0".
        notificationButton(main, "stop_sleeptimer");
        assertFalse(timer.timerSwitch.isChecked());
        assertEquals("0 0:0", ScreensTest.storedTimer(main));

        notificationButton(main, "close");
        assertNotNull(service(shadowOf(main.getApplication())::getNextStoppedService, NotificationService.class));
    }

    @Test
    public void mediaButtonsPlayPauseAndSwitchStations() {
        MainActivity main = launch().get();
        mediaKey(main, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertEquals("play", MainActivity.radioState.playState);
        waitFor("stream opened", () -> MainActivity.currentStream != 0);
        // Pause goes straight to "stop"; there is no separate paused state.
        mediaKey(main, KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertEquals("stop", MainActivity.radioState.playState);
        mediaKey(main, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("RADIO SPACE", MainActivity.titleText.getText().toString());
        mediaKey(main, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals("RADIO PROGRESSIVE", MainActivity.titleText.getText().toString());
    }

    @Test
    public void ringingStopsPlaybackAndHangingUpResumesIt() {
        MainActivity main = launch().get();
        MainScreenTest.play();
        int stream = MainActivity.currentStream;
        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        // No looper is run before the checks: ringing must stop playback as soon as the call state
        // changes.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals("stop", MainActivity.radioState.playState);
        assertEquals(0, com.un4seen.bass.BASS.BASS_ChannelIsActive(stream));

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("play", MainActivity.radioState.playState);
        waitFor("stream reopened", () -> MainActivity.currentStream != stream && MainActivity.currentStream != 0);
    }

    @Test
    public void exitStopsPlaybackSavesTheTimerOffAndStopsTheService() {
        MainActivity main = launch().get();
        MainScreenTest.play();
        // The timer is stored as on for 0 h 30 min, so that exit has something to switch off.
        new SleepTimerStore(main).saveSleepTimer("1", 0, 30);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.exit, 0);

        assertEquals("stop", MainActivity.radioState.playState);
        assertEquals("0 0:0", ScreensTest.storedTimer(main));
        assertNotNull(service(shadowOf(main.getApplication())::getNextStoppedService, NotificationService.class));
    }

    @Test
    public void reopeningWhileTheServiceRunsRestoresStateFromTheStores() {
        MainActivity first = launch().get();
        MainScreenTest.play();
        first.findViewById(R.id.codec_opus).performClick();
        waitFor("cover stored", () -> MainActivity.coverImage.getDrawable() != null);
        String artist = MainActivity.artistsNameText.getText().toString();
        new SleepTimerStore(first).saveSleepTimer("1", 0, 30);

        // Reports NotificationService as running, so that the second launch restores from the
        // stores instead of starting fresh.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(first, NotificationService.class);
        shadowOf((ActivityManager) first.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        MainActivity second = launch().get();

        assertNotEquals(first, second);
        assertEquals("play", MainActivity.radioState.playState);
        assertEquals(R.drawable.stop, drawableRes(MainActivity.controlButton));
        // Opus was chosen before the relaunch and shows as 64 kbps; the running timer keeps its
        // box visible.
        assertEquals("64 kbps", second.kbps.getText().toString());
        assertEquals(artist, MainActivity.artistsNameText.getText().toString());
        assertNotNull(MainActivity.coverImage.getDrawable());
        assertEquals(View.VISIBLE, MainActivity.sleepTimerOnBox.getVisibility());
    }
}
