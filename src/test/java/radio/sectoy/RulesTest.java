package radio.sectoy;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

public class RulesTest extends AppHost {

    /**
     * Builds one history JSON object with the title "T". Values are inserted unescaped, so they
     * must not contain quotes.
     */
    static String entry(String time, String timeFull, String artist) {
        return "{\"time\":\"" + time + "\",\"time_full\":\"" + timeFull + "\",\"artist\":\"" + artist + "\",\"title\":\"T\"}";
    }

    static String text(int row, int cell) {
        return ((TextView) ((ViewGroup) MainActivity.historyBox.getChildAt(row)).getChildAt(cell)).getText().toString();
    }

    @Test
    public void historyHeadsEachNewDayInRussianAndKeepsRowsWithUnreadableDates() {
        launch();
        waitFor("first page", () -> MainActivity.historyBox.getChildCount() > 0);
        MainActivity.historyBox.removeAllViews();
        MainActivity.historyPlaylist.offset = MainActivity.historyPlaylist.limit; // as on the first page
        new HistoryPlaylist().renderHistory("[" + entry("00:10", "Sun, 01 Mar 2026 00:10:00", "A") + ","
                + entry("23:50", "Sat, 28 Feb 2026 23:50:00", "B") + "," + entry("23:40", "not a date", "C") + "," + entry("23:30", "Fri, 27 Feb 2026 23:30:00", "D") + "]");

        assertEquals("00:10", MainActivity.historyPlaylist.lastTime);
        // The first day of the first page gets no header; a header appears only when the date
        // changes from the row above.
        assertEquals("00:10", text(0, 0));
        assertEquals("A - T", text(0, 1));
        assertEquals("28 февраля", text(1, 1));
        assertEquals("B - T", text(2, 1));
        // A row whose time_full cannot be parsed is still shown, under the header of the row
        // before it.
        assertEquals("C - T", text(3, 1));
        assertEquals("27 февраля", text(4, 1)); // a second day on the same page has a header of its own
        assertEquals("D - T", text(5, 1));
        // The loading spinner stays after the last row.
        assertEquals(MainActivity.loadingBar, MainActivity.historyBox.getChildAt(6));
    }

    @Test
    public void trackProgressIsThePlayedShareAndAnEndedTrackIsCheckedAgainInTenSeconds() {
        launch();
        RadioState.setPlayState("play");
        PlaybackTimer timer = new PlaybackTimer();
        // (1150 - 1000) / 300 = 50 % played.
        timer.syncPlayback(1000, 1150, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, timer.progress);

        // 1400 - 1000 = 400 is past the 300 s length, so the track has ended. The recheck is still
        // pending at 9 s and replaced by 11 s.
        timer.syncPlayback(1000, 1400, 300);
        Object recheck = MainActivity.trackCountdown;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(recheck, MainActivity.trackCountdown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotSame(recheck, MainActivity.trackCountdown);
    }
}
