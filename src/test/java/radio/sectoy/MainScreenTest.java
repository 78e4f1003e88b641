package radio.sectoy;

import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.un4seen.bass.BASS;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import radio.sectoy.storage.codec.CodecBitrateStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppHost {

    /**
     * With a year, the result is "title, year", e.g. "Song, 1975"; with an empty year it is just
     * the title.
     */
    static String expectedTitle(JSONObject track) throws Exception {
        String year = track.getString("year");
        return track.getString("title") + (year.isEmpty() ? "" : ", " + year);
    }

    /**
     * Returns "time artist - title" from the first row whose first child is a TextView, or null.
     * Rows of any other shape are skipped.
     */
    static String firstHistoryRow() {
        for (int i = 0; i < MainActivity.historyBox.getChildCount(); i++) {
            View row = MainActivity.historyBox.getChildAt(i);
            if (row instanceof ViewGroup && ((ViewGroup) row).getChildAt(0) instanceof TextView) {
                return ((TextView) ((ViewGroup) row).getChildAt(0)).getText() + " "
                        + ((TextView) ((ViewGroup) row).getChildAt(1)).getText();
            }
        }
        return null;
    }

    /**
     * Waits for a non-zero BASS handle, then runs 1.5 s so that the stream and the track fetches
     * can progress.
     */
    static void play() {
        MainActivity.clickControlButton.performClick();
        waitFor("stream opened", () -> MainActivity.currentStream != 0);
        run(1500);
    }

    @Test
    public void startShowsLastStationDefaultBitrateTrackAndHistory() throws Exception {
        MainActivity activity = launch().get();
        JSONObject track = new JSONObject(station("http://radio.example/api/track.php?channel=progressive"));
        waitFor("track info", () -> MainActivity.artistsNameText.getText().length() > 0);
        waitFor("history", () -> MainActivity.historyBox.getVisibility() == View.VISIBLE);

        assertEquals("RADIO PROGRESSIVE", MainActivity.titleText.getText().toString());
        // On a first launch, 160 kbps and the vorbis label marked in black are the defaults.
        assertEquals("160 kbps", activity.kbps.getText().toString());
        assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.codec_vorbis)).getCurrentTextColor());
        assertEquals(track.getString("artist"), MainActivity.artistsNameText.getText().toString());
        assertEquals(expectedTitle(track), MainActivity.trackNameText.getText().toString());
        JSONObject last = new JSONArray(station("http://stream.example/api/history.php?channel=progressive&limit=1&offset=0")).getJSONObject(0);
        assertEquals(last.getString("time") + " " + last.getString("artist") + " - " + last.getString("title"), firstHistoryRow());
        assertEquals(R.drawable.play, drawableRes(MainActivity.controlButton));
    }

    @Test
    public void playOpensTheStreamAndStopFreesIt() {
        MainActivity activity = launch().get();
        play();
        int stream = MainActivity.currentStream;
        assertNotNull(service(shadowOf(activity.getApplication())::getNextStartedService, ElaspedTimer.class));
        assertEquals("play", MainActivity.radioState.playState);
        assertEquals(BASS.BASS_ACTIVE_PLAYING, BASS.BASS_ChannelIsActive(stream));
        assertEquals(R.drawable.stop, drawableRes(MainActivity.controlButton));
        assertEquals("Stop", MainActivity.controlText.getText().toString());

        MainActivity.clickControlButton.performClick();
        assertEquals("stop", MainActivity.radioState.playState);
        // The old handle no longer reports active once stop has freed or stopped it.
        assertEquals(0, BASS.BASS_ChannelIsActive(stream));
        assertEquals(R.drawable.play, drawableRes(MainActivity.controlButton));
        assertEquals("Play", MainActivity.controlText.getText().toString());
        assertNotNull(service(shadowOf(activity.getApplication())::getNextStoppedService, ElaspedTimer.class));
    }

    @Test
    public void choosingAStationInTheDrawerSwitchesEverythingAndIsRestored() throws Exception {
        MainActivity activity = launch().get();
        play();
        int progressiveStream = MainActivity.currentStream;
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.radio_space, 0);
        JSONObject track = new JSONObject(station("http://radio.example/api/track.php?channel=space"));

        assertEquals("RADIO SPACE", MainActivity.titleText.getText().toString());
        waitFor("space stream", () -> MainActivity.currentStream != progressiveStream && MainActivity.currentStream != 0);
        // The stream URL is streamUrl followed by codecTitle, here ".../space/" + "160".
        assertEquals("http://stream.example/space/160", MainActivity.radioState.streamUrl + MainActivity.radioState.codecTitle);
        waitFor("space track", () -> MainActivity.artistsNameText.getText().toString().equals(track.optString("artist")));
        JSONObject last = new JSONArray(station("http://stream.example/api/history.php?channel=space&limit=1&offset=0")).getJSONObject(0);
        waitFor("space history", () -> (last.optString("time") + " " + last.optString("artist") + " - " + last.optString("title")).equals(firstHistoryRow()));

        // Stop and launch again: the new activity must show the last chosen station, so the choice
        // outlives the activity.
        MainActivity.clickControlButton.performClick();
        launch();
        assertEquals("RADIO SPACE", MainActivity.titleText.getText().toString());
    }

    @Test
    public void previousAndNextWrapBetweenFirstAndLastStation() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.prev_station).performClick();
        // Previous from the first station wraps to the last, and next from the last returns to the
        // first.
        assertEquals("RADIO NEXT", MainActivity.titleText.getText().toString());
        activity.findViewById(R.id.next_station).performClick();
        assertEquals("RADIO PROGRESSIVE", MainActivity.titleText.getText().toString());
        activity.findViewById(R.id.next_station).performClick();
        assertEquals("RADIO SPACE", MainActivity.titleText.getText().toString());
    }

    @Test
    public void choosingABitrateMarksStoresAndReopensTheStream() {
        MainActivity activity = launch().get();
        play();
        int stream = MainActivity.currentStream;
        TextView flac = activity.findViewById(R.id.codec_flac);
        flac.performClick();

        assertEquals("FLAC", activity.kbps.getText().toString());
        assertEquals(Color.BLACK, flac.getCurrentTextColor());
        // Unchosen codec labels use translucent white (alpha 0x8C) rather than black.
        assertEquals(0x8CFFFFFF, ((TextView) activity.findViewById(R.id.codec_vorbis)).getCurrentTextColor());
        assertEquals("flac", new CodecBitrateStore(activity).getBitrate());
        waitFor("flac stream", () -> MainActivity.currentStream != stream && MainActivity.currentStream != 0);
        run(1500);
        View notification = MainActivity.bigNotificationView.apply(activity.getApplicationContext(), null);
        // FLAC is shown as "LOSSLESS" in the notification, while the 160 kbps default shows
        // "LOSSY".
        assertEquals("LOSSLESS", ((TextView) notification.findViewById(R.id.bitraite_notification)).getText().toString());
    }

    @Test
    public void trackInfoShowsCoverAndIsFetchedAgainWhenTheTrackEnds() throws Exception {
        launch();
        play();
        waitFor("cover", () -> MainActivity.coverImage.getDrawable() != null);
        waitFor("track timer", () -> MainActivity.trackCountdown != null);
        JSONObject track = new JSONObject(station("http://radio.example/api/track.php?channel=progressive"));
        assertEquals(expectedTitle(track), MainActivity.trackNameText.getText().toString());

        Object timer = MainActivity.trackCountdown;
        // For example, length 300, timestamp 1150 and serverTime 1000 give 300 - 150 = 150 s.
        int left = track.getInt("length") - (track.getInt("timestamp") - track.getInt("serverTime"));
        run(0);
        // Moving the clock one second past the time left lets the track countdown fire and fetch
        // again.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(left + 1));
        waitFor("next fetch", () -> MainActivity.trackCountdown != null && MainActivity.trackCountdown != timer);
    }

    static void scrollHistoryToTheEnd() {
        // Scrolling by the whole box height reaches the end, where the next history page is asked
        // for.
        MainActivity.historyScroll.scrollTo(0, MainActivity.historyBox.getHeight());
        ReflectionHelpers.callInstanceMethod(MainActivity.historyScroll.getViewTreeObserver(), "dispatchOnScrollChanged"); // as a frame does
    }

    @Test
    public void theTrackThatEndedIsAddedOnceOnTopOfTheHistory() {
        launch();
        waitFor("history", () -> MainActivity.historyBox.getVisibility() == View.VISIBLE);
        int rows = MainActivity.historyBox.getChildCount();
        String newest = firstHistoryRow();
        MainActivity.historyBox.removeViewAt(0); // as if the page had come before its newest track ended
        // The first five characters are the time, e.g. "12:34 A - T" gives "12:34".
        MainActivity.historyPlaylist.lastTime = firstHistoryRow().substring(0, 5);
        // Two checks for the same ended track must add one row only: the count returns to the
        // original and the removed row is on top again.
        new HistoryPlaylist().fetchLastTrack();
        new HistoryPlaylist().fetchLastTrack(); // the track timer's next check
        finishTasks();
        assertEquals(rows, MainActivity.historyBox.getChildCount());
        assertEquals(newest, firstHistoryRow());
    }

    @Test
    public void historyLoadsTheNextPageNearTheEndWithDayHeaders() {
        launch();
        waitFor("history", () -> MainActivity.historyBox.getVisibility() == View.VISIBLE);
        assertEquals(101, MainActivity.historyBox.getChildCount() - dayHeaders()); // 100 tracks and the spinner
        boolean header = false;
        // Loads pages 2 and 3 at most, and stops at the first page that brings a day header.
        for (int page = 2; page <= 3 && !header; page++) {
            scrollHistoryToTheEnd();
            int before = MainActivity.historyBox.getChildCount();
            waitFor("page " + page, () -> MainActivity.historyBox.getChildCount() > before);
            header = dayHeaders() > 0;
        }
        assertTrue("a day header", header);
    }

    /** The day headers in the history, as many as the days that its pages so far cross. */
    static int dayHeaders() {
        int headers = 0;
        for (int i = 0; i < MainActivity.historyBox.getChildCount(); i++) {
            View row = MainActivity.historyBox.getChildAt(i);
            if (row instanceof ViewGroup && ((ViewGroup) row).getChildAt(1) instanceof TextView
                    && ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString().matches("\\d\\d [а-я]+")) {
                headers++;
            }
        }
        return headers;
    }
}
