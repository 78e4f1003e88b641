package radio.sectoy;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;

import com.example.timepicker.TimePicker;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import radio.sectoy.sleeptimer.SleepTimerStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppHost {

    /**
     * The activity is built from the captured intent, so any extras the app put on it reach the
     * screen.
     */
    static <T extends android.app.Activity> ActivityController<T> openFromMenu(MainActivity main, int item, Class<T> screen) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    /**
     * Reads the last stored row as "on hours:minutes". For example, "1 0:1" is on for 0 h 1 min,
     * and "0 0:0" is off.
     */
    static String storedTimer(android.content.Context context) {
        Cursor cursor = new SleepTimerStore(context).getSleepTimers();
        cursor.moveToLast();
        return cursor.getString(1) + " " + cursor.getInt(2) + ":" + cursor.getInt(3);
    }

    @Test
    public void sleepTimerCountsDownOnTheCoverAndStopsPlaybackAtZero() {
        MainActivity main = launch().get();
        MainScreenTest.play();
        SleepTimerActivity timer = openFromMenu(main, R.id.sleep_timer, SleepTimerActivity.class).get();
        // 0:01 is a 60 s countdown: after 2 s the cover shows 0:58, and after 60 s more it is past
        // zero.
        SleepTimerActivity.timePicker.setHourMinute(0, 1);
        timer.timerSwitch.setChecked(true);

        assertEquals(View.VISIBLE, MainActivity.sleepTimerOnBox.getVisibility());
        assertEquals("1 0:1", storedTimer(main));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("0:58", MainActivity.sleepTimerOnCover.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("stop", MainActivity.radioState.playState);
        assertEquals(R.drawable.play, drawableRes(MainActivity.controlButton));
        assertEquals("0 0:0", storedTimer(main));
        assertEquals(View.GONE, MainActivity.sleepTimerOnBox.getVisibility());
    }

    @Test
    public void sleepTimerOffResetsItAndReopeningRestoresIt() {
        MainActivity main = launch().get();
        ActivityController<SleepTimerActivity> first = openFromMenu(main, R.id.sleep_timer, SleepTimerActivity.class);
        SleepTimerActivity.timePicker.setHourMinute(2, 30);
        first.get().timerSwitch.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Either text is accepted, because after idling the first tick may or may not have run.
        assertTrue(MainActivity.sleepTimerOnCover.getText().toString().matches("2:(30:00|29:59)"));
        Object running = SleepTimerActivity.sleepCountdown;
        first.get().findViewById(R.id.close_sleep_timer).performClick();
        assertTrue(first.get().isFinishing());

        SleepTimerActivity second = openFromMenu(main, R.id.sleep_timer, SleepTimerActivity.class).get();
        assertTrue(second.timerSwitch.isChecked());
        // Closing the screen keeps the countdown running, and reopening it shows the same
        // instance.
        assertSame("the running countdown goes on", running, SleepTimerActivity.sleepCountdown);
        assertEquals("2:30", second.timeLabel.getText().toString());
        assertEquals(main.getString(R.string.sleep_timer_on), second.timerSwitch.getText().toString());

        second.timerSwitch.setChecked(false);
        // Turning the switch off resets the label to 0:00, stores "0 0:0" and clears sleepTimerOn.
        assertEquals("0:00", second.timeLabel.getText().toString());
        assertEquals(main.getString(R.string.sleep_timer_off), second.timerSwitch.getText().toString());
        assertEquals("0 0:0", storedTimer(main));
        assertFalse(MainActivity.radioState.sleepTimerOn);
    }

    @Test
    public void timePickerRejectsAnOutOfRangeTimeAndReportsADraggedHand() {
        MainActivity main = launch().get();
        SleepTimerActivity timer = openFromMenu(main, R.id.sleep_timer, SleepTimerActivity.class).get();
        TimePicker picker = SleepTimerActivity.timePicker;
        try {
            // The dial is 12-hour, so an hour of 13 is refused with the message from resources.
            picker.setHourMinute(13, 0);
            fail("13:00 accepted");
        } catch (IllegalStateException e) {
            assertEquals(main.getString(R.string.outOfRangeExceptionMessage), e.getMessage());
        }

        picker.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        float c = 200, r = 200 - 40; // centre and minute-hand radius of a 400 px dial
        long t = SystemClock.uptimeMillis();
        // Going down at 12 o'clock and moving to 3 o'clock on the minute ring sets a quarter past,
        // 15 minutes.
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c, c - r, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, c + r, c, 0));
        assertEquals("0:15", timer.timeLabel.getText().toString()); // at the move, before any frame
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, c + r, c, 0));
        assertEquals(15, picker.getCurrentMin());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // so that the dial's pixels are drawn
    public void timePickerDrawsInItsOwnColoursAndGivesBackAnAfternoonTime() {
        MainActivity main = launch().get();
        openFromMenu(main, R.id.sleep_timer, SleepTimerActivity.class);
        TimePicker picker = SleepTimerActivity.timePicker;
        picker.setDialColor(Color.RED);
        picker.setClockColor(Color.GREEN);
        picker.setTextColor(Color.BLUE);
        picker.setHourMinute(0, 15);
        picker.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        Bitmap dial = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        picker.draw(new Canvas(dial));
        assertEquals(Color.RED, dial.getPixel(360, 200)); // the minute hand's knob, at a quarter past
        assertEquals(Color.GREEN, dial.getPixel(200, 360)); // the minute track, below the centre
        boolean text = false;
        for (int x = 0; x < 400 && !text; x++) {
            for (int y = 0; y < 400 && !text; y++) {
                text = dial.getPixel(x, y) == Color.BLUE;
            }
        }
        assertTrue("the numbers in the text colour", text);

        // setTime must give back 15:30 as HOUR_OF_DAY 15, even though setHourMinute refuses 13.
        Calendar afternoon = Calendar.getInstance();
        afternoon.set(Calendar.HOUR_OF_DAY, 15);
        afternoon.set(Calendar.MINUTE, 30);
        picker.setTime(afternoon);
        Calendar back = Calendar.getInstance();
        back.setTime(picker.getTime());
        assertEquals(15, back.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, back.get(Calendar.MINUTE));
    }

    @Test
    public void aboutScreenOpensFromTheMenuAndCloses() {
        MainActivity main = launch().get();
        AboutUsActivity about = openFromMenu(main, R.id.about_us, AboutUsActivity.class).get();
        about.findViewById(R.id.close_about_us).performClick();
        assertTrue(about.isFinishing());
    }
}
