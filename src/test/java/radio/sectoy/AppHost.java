package radio.sectoy;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import com.un4seen.bass.BASS;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import station.StationServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs MainActivity in Robolectric the way its host does, with the station stand-in behind the JVM's proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    /**
     * Port of the single StationServer for the whole JVM, shared by every test class; 0 means it
     * is not started yet.
     */
    static int stationPort;

    /**
     * Synchronized so that only one server is started. The proxy properties are set on every call
     * because some tests point http.proxyPort at a closed port or another server.
     */
    static synchronized void pointAtStation() throws IOException {
        if (stationPort == 0) {
            stationPort = new StationServer(0).start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stationPort));
    }

    @Before
    public void startStation() throws IOException {
        pointAtStation();
    }

    @After
    public void freeStream() {
        // currentStream is static and outlives the activity, so each test frees the stream it left
        // open.
        BASS.BASS_StreamFree(MainActivity.currentStream);
        shadowOf(Looper.getMainLooper()).idle(); // runs what clicks left queued, such as ButterKnife's re-enabling
    }

    static ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Lets the main looper and its clock run, in steps, while the app's threads work. */
    static void run(long millis) {
        // Each 50 ms step moves the looper clock and also sleeps in real time, so that player and
        // network threads keep pace with it. For example, 1500 ms gives 30 steps, and 0 ms gives
        // none.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(50);
        }
    }

    /** Runs the main looper, without moving its clock, until the condition holds (10 s at most). */
    static void waitFor(String what, BooleanSupplier condition) {
        // 200 tries of 50 ms give the 10 s limit. The condition is read once more for the assert,
        // so a late success still passes.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(50);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Waits until the AsyncTasks started so far have run and the main looper has taken their results. */
    static void finishTasks() {
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true)); // runs after them, as they run one at a time
        waitFor("tasks run", done::get);
        // The marker task can run before the last task's result is posted to the main looper, so
        // the looper is idled once more.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the station stand-in itself answers, fetched beside the app. */
    static String station(String url) throws IOException {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /** The next intent in a queue of started or stopped services that names the service, or null. */
    static Intent service(Supplier<Intent> queue, Class<?> service) {
        // This drains the queue: intents for other services met before the match are taken off and
        // lost.
        for (Intent intent; (intent = queue.get()) != null; ) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        return null;
    }

    static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
