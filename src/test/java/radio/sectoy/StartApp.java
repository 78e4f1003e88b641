package radio.sectoy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The app's start: `mvn -q test -Dtest=StartApp` launches MainActivity in Robolectric against the
 * station stand-in, lets it load and play, and prints what the main screen shows. Not a test.
 */
public class StartApp extends AppHost {

    @Test
    public void start() {
        MainActivity activity = launch().get();
        // Waits for the history first, so the printout does not show an empty list.
        waitFor("history loaded", () -> MainActivity.historyBox.getChildCount() > 0);
        MainActivity.clickControlButton.performClick();
        // Two seconds of playback let the stream and the track info arrive before the screen is
        // read.
        run(2000);
        StringBuilder screen = new StringBuilder("\n===== Sector Radio, main screen =====\n");
        screen.append(MainActivity.titleText.getText()).append('\n');
        screen.append("artist:  ").append(MainActivity.artistsNameText.getText()).append('\n');
        screen.append("track:   ").append(MainActivity.trackNameText.getText()).append('\n');
        screen.append("bitrate: ").append(activity.kbps.getText()).append('\n');
        screen.append("state:   ").append(MainActivity.radioState.playState).append('\n');
        screen.append("history:\n");
        // Prints at most the first 12 children. Children that are not ViewGroups are skipped.
        for (int i = 0; i < MainActivity.historyBox.getChildCount() && i < 12; i++) {
            View row = MainActivity.historyBox.getChildAt(i);
            if (row instanceof ViewGroup) {
                StringBuilder line = new StringBuilder("  ");
                for (int j = 0; j < ((ViewGroup) row).getChildCount(); j++) {
                    View cell = ((ViewGroup) row).getChildAt(j);
                    if (cell instanceof TextView) {
                        line.append(((TextView) cell).getText()).append("  ");
                    }
                }
                // Rows whose text cells are all empty print nothing.
                screen.append(line.toString().trim().isEmpty() ? "" : line + "\n");
            }
        }
        System.out.println(screen);
    }
}
