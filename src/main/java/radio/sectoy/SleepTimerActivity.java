/*
 * Runs the sleep timer screen, where a switch and a time picker drive a countdown that is saved in
 * SleepTimerStore as a status flag with hours and minutes. onCreate binds the views, and
 * restoreSleepTimer restores the picker, switch and cover badge from the last stored row. It
 * attaches the switch listener only afterwards, so restoring does not start a new timer. Turning
 * the switch on starts a SleepTimerCountDown that ticks every second, while turning it off or
 * choosing 0:00 resets everything and stores "0".
 */
package radio.sectoy;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.timepicker.TimePicker;

import radio.sectoy.Notification.NotificationController;
import radio.sectoy.sleeptimer.SleepTimerStore;

public class SleepTimerActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, SleepTimerControl {
    public static TimePicker timePicker;
    public TextView timeLabel;
    String sleepText;
    private Integer timeoutMillis;
    protected Switch timerSwitch;
    public static Context activeInstance;
    protected static CountDownTimer sleepCountdown;
    /**
     * The hour is left unpadded and the minute padded to two digits, so (1, 5) gives "1:05" and
     * (0, 30) gives "0:30".
     */
    public String formatTime(int hour, int minute) {
        String timeSet = "";
        timeSet += hour + ":";
        if (minute < 10) {
            timeSet += "0";
        }
        timeSet += minute;
        System.out.println("getHours(): " + hour + " / getMinutes(): " + minute);
        return timeSet;
    }

    public void startSleepTimer(int hour, int minute) {
        // Once the listener is attached, checking the switch here runs onCheckedChanged first,
        // which may start a timer from the picker; the code below cancels that timer and starts
        // one for these arguments.
        if (!timerSwitch.isChecked()) {
            timerSwitch.setChecked(true);
        }
        if (sleepCountdown != null) {
            sleepCountdown.cancel();
            sleepCountdown = null;
        }
        MainActivity.sleepTimerOnBox.setVisibility(View.VISIBLE);
        sleepText = "";
        // Seconds are converted to milliseconds, so 1 h 30 min gives 5400 s and then 5,400,000 ms;
        // 24 hours still fits in an int.
        timeoutMillis = (hour * 3600) + (minute * 60);
        timeoutMillis *= 1000;
        new NotificationController().updateNotificationViews();
        new SleepTimerStore(this).saveSleepTimer("1", hour, minute);
        // The countdown is static, so it outlives this activity instance and is cancelled before
        // any replacement starts.
        sleepCountdown = new SleepTimerCountDown(this, timeoutMillis, 1000).start();
    }

    void closeSleepTimer() {
        finish();
    }

    @Override
    public void turnOffSleepTimer() {
        timerSwitch.setChecked(false);
        resetSleepTimer();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean sleepTimerOn) {
        // Switch changes are ignored until MainActivity has set a play state.
        if (MainActivity.radioState.playState != null) {
            MainActivity.radioState.sleepTimerOn = sleepTimerOn;
            if (sleepTimerOn) {
                // The cover badge is hidden here, and startSleepTimer shows it again when a real
                // time is chosen.
                MainActivity.sleepTimerOnBox.setVisibility(View.GONE);
                timerSwitch.setText(getString(R.string.sleep_timer_on));
                int hour = timePicker.getCurrentHour();
                int min = timePicker.getCurrentMin();
                System.out.println("hour: " + hour + " / min: " + min);

                // A time of 0:00 counts as off.
                if (hour == 0 && min == 0) {
                    resetSleepTimer();
                }
                else {
                    startSleepTimer(hour, min);
                }
            }
            else {
                resetSleepTimer();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sleep_timer_activity);
        ButterKnife.bind(this);
        b.c.a.c_2.a(this);
        activeInstance = this;
        timePicker = findViewById(R.id.timePicker);
        timeLabel = findViewById(R.id.text_sleeptimer);
        timerSwitch = findViewById(R.id.switchTimer);
        restoreSleepTimer();
        // Without a restored timer, the picker and label show 0:00.
        if (!MainActivity.radioState.sleepTimerOn) {
            resetTimeLabel();
        }
    }

    public void restoreSleepTimer() {
        // Each picker change updates the label and, while the timer is on, restarts the countdown
        // from the new time.
        timePicker.setTimeChangedListener( time -> {
                    String text = formatTime(time.getHours(), time.getMinutes());
                    if (timeLabel != null) {
                        timeLabel.setText(text);
                    }
                    if (MainActivity.radioState.sleepTimerOn) {
                        startSleepTimer(time.getHours(), time.getMinutes());
                    }
                }
        );
        Cursor cursor = new SleepTimerStore(this).getSleepTimers();
        String status = null;
        int min = 0;
        int hours = 0;
        // The last row wins, with status in column 1, hours in column 2 and minutes in column 3.
        if (cursor.moveToFirst()) {
            do {
                status = cursor.getString(1);
                hours = cursor.getInt(2);
                min = cursor.getInt(3);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Any stored status other than null or "0" counts as on; startSleepTimer saves "1".
        if (status != null && !status.equals("0")) {
            String text = formatTime(hours, min);
            if (timeLabel != null) {
                timeLabel.setText(text);
            }
            timePicker.setHourMinute(hours, min);
            MainActivity.radioState.sleepTimerOn = true;
            timerSwitch.setChecked(true);
            timerSwitch.setText(getString(R.string.sleep_timer_on));
            MainActivity.sleepTimerOnBox.setVisibility(View.VISIBLE);
        } else {
            MainActivity.radioState.sleepTimerOn = false;
        }
        // Attached last, so the setChecked call above does not start a timer.
        timerSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * If the switch was on, unchecking it can re-enter through onCheckedChanged once; the nested
     * call finds the switch already off, so the recursion stops there.
     */
    public void resetSleepTimer() {
        resetTimeLabel();
        MainActivity.radioState.sleepTimerOn = false;
        timerSwitch.setChecked(false);
        timerSwitch.setText(getString(R.string.sleep_timer_off));
        MainActivity.sleepTimerOnBox.setVisibility(View.GONE);
        new NotificationController().updateNotificationViews();
        if (sleepCountdown != null) {
            sleepCountdown.cancel();
            sleepCountdown = null;
        }
        new SleepTimerStore(this).saveSleepTimer("0", 0, 0);
    }

    public void resetTimeLabel() {
        // Puts both the picker and the label back to 0:00.
        timePicker.setHourMinute(0, 0);
        timeLabel.setText("0:00");
    }
}
