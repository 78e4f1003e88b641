package radio.sectoy;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import radio.sectoy.util.Icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class OfflineTest extends AppHost {

    @Test
    public void withoutTheServerTheOfflineCoverShowsAndPlayReturnsToStop() throws Exception {
        // Binds a free port and closes it at once, so the proxy points where nothing listens and
        // every request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        launch();
        waitFor("offline cover", () -> MainActivity.coverImage.getDrawable() != null);
        // Offline, the cover falls back to the same bundled bitmap instance, not a copy.
        assertSame(Icons.progressiveCoverBitmap, ((BitmapDrawable) MainActivity.coverImage.getDrawable()).getBitmap());
        assertEquals("", MainActivity.artistsNameText.getText().toString());
        waitFor("history spinner gone", () -> MainActivity.historyProgressBarView.getVisibility() == View.GONE);

        MainActivity.clickControlButton.performClick();
        waitFor("back to stop", () -> "stop".equals(MainActivity.radioState.playState));
        assertEquals(0, MainActivity.currentStream);
        assertEquals(R.drawable.play, drawableRes(MainActivity.controlButton));
    }

    @Test
    public void aHistoryPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        launch();
        waitFor("first page", () -> MainActivity.historyBox.getVisibility() == View.VISIBLE);
        // The page fetched while the port is closed fails; finishTasks lets that failure be
        // handled before the station is restored.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        MainScreenTest.scrollHistoryToTheEnd();
        finishTasks();
        int rows = MainActivity.historyBox.getChildCount();
        // With the station back, the next scroll must ask for the same page again, not skip it.
        pointAtStation();
        MainScreenTest.scrollHistoryToTheEnd();
        waitFor("second page", () -> MainActivity.historyBox.getChildCount() > rows);
    }

    @Test
    public void aStalledStreamIsRetriedAtMostThreeTimes() throws Exception {
        AtomicInteger opened = new AtomicInteger();
        HttpServer silent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        silent.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/progressive/160")) {
                opened.incrementAndGet();
                // Length 0 means a chunked body. Nothing is written and the exchange is never
                // closed, so the stream stalls after the headers.
                exchange.sendResponseHeaders(200, 0); // then no data
            } else {
                // -1 means the response has no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        silent.start();
        // Only this test sees this port: the next test's @Before points the proxy back at the
        // station.
        System.setProperty("http.proxyPort", String.valueOf(silent.getAddress().getPort()));
        try {
            launch();
            MainActivity.clickControlButton.performClick();
            // Each check runs 250 ms of looper clock and real time, so the stall detection can
            // fire.
            waitFor("stopped after retries", () -> { run(250); return "stop".equals(MainActivity.radioState.playState); });
            // Four opens are the first attempt plus three retries. After giving up, retryCount is
            // back at 0.
            assertEquals(4, opened.get());
            assertEquals(0, MainActivity.radioState.retryCount);
            assertEquals(R.drawable.play, drawableRes(MainActivity.controlButton));
        } finally {
            silent.stop(0);
        }
    }
}
