/*
 * Runs the main radio screen. onCreate stores its views in static fields that other classes read,
 * sets up the menu and history drawers, and picks the station from the last stored row or a
 * default. It then either restores the screen from a running service or initializes BASS and
 * fetches track info. Station changes from the menu, the arrows or media buttons all go through
 * handleMenuItem, which sets RadioState and calls startPlayback. startPlayback opens the stream on
 * a StreamRunnable thread, and requestId under lock lets only the newest request become
 * currentStream.
 */
package radio.sectoy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brkckr.circularprogressbar.CircularProgressBar;
import com.example.bufferprogressbar.CircleSegmentBar;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.un4seen.bass.BASS;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;

import java.util.List;

import radio.sectoy.Notification.NotificationController;
import radio.sectoy.Notification.NotificationService;
import radio.sectoy.storage.codec.CodecBitrateStore;
import radio.sectoy.cover.CoverStore;
import radio.sectoy.radioinfo.RadioInfoStore;
import radio.sectoy.sleeptimer.SleepTimerStore;
import radio.sectoy.util.ServiceUtil;

/**
 * Implements PlaybackControls so MediaBroadcastReceiver can cast the static activityContext to it
 * and switch stations.
 */
public class MainActivity extends AppCompatActivity implements PlaybackControls {
    private AudioManager audioManager;
    private ComponentName mediaButtonReceiver;
    private ImageView toolbarButton;
    private ActionBarDrawerToggle drawerToggleListener;
    private NavigationView navigationView;
    /**
     * These static references are filled in onCreate and read by other classes through the class
     * name, so they stay null until onCreate has run.
     */
    protected static TextView titleText;
    public static DrawerLayout drawerLayout;
    private static AdvanceDrawerLayout advanceDrawerLayout;
    public static Context activityContext;
    protected static ImageView coverImage;
    protected static View loadAnimation;
    protected static ImageView mainBackground;
    protected static CircleSegmentBar segmentBar;
    public static RemoteViews notificationView;
    public static RemoteViews bigNotificationView;
    public static View sleepTimerOnBox;
    public static TextView sleepTimerOnCover;
    protected static HistoryPlaylist historyPlaylist;
    protected static ActionBarDrawerToggle historyDrawerToggle;
    protected static View historyProgressBarView;
    protected static ScrollView historyScroll;
    public static LinearLayout historyBox;
    public static ProgressBar loadingBar;
    protected static LinearLayout.LayoutParams historyItemParams;
    public static RadioState radioState;
    protected static CountDownTimer trackCountdown;
    public static Chronometer elapsedTimer;
    public static TextView artistsNameText, trackNameText;
    protected static CircularProgressBar trackProgressBar;
    public static ImageView controlButton;
    public static TextView controlText;
    protected View prev_station;
    protected View next_station;
    public static Intent notificationIntent;
    public static Intent elapsedTimerIntent;
    public static Runnable elapsedTimerRunnable;
    public static View clickControlButton;
    public static TextView easyInetText;
    /**
     * A single sync callback instance, registered for BASS_SYNC_STALL on every stream that
     * StreamRunnable opens.
     */
    static BASS.SYNCPROC streamStallSync = new PlaybackEndListener();
    /**
     * Handle of the BASS stream now playing. 0 means none, and it is also what the URL open
     * returns on failure, which run() treats as offline.
     */
    public static int currentStream = 0;
    /**
     * elapsedTimerRunnable is posted through this handler one second after a stream starts
     * playing.
     */
    static Handler uiHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that it applies when the layout is inflated.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);
        // Binding fills prev_station, next_station, kbps and listCodec and attaches the codec
        // listeners; setCodec below iterates listCodec, so this call must come first.
        ButterKnife.bind(this);
        Context context = getApplicationContext();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mediaButtonReceiver = new ComponentName(this.getPackageName(), MediaBroadcastReceiver.class.getName());

        // Routes hardware media buttons to MediaBroadcastReceiver; exitApp unregisters it before
        // killing the process.
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        Sentry.init("https://YOUR_PUBLIC_KEY@sentry.io/YOUR_PROJECT_ID",
                new AndroidSentryClientFactory(context));

        b.b.b_2.a(5242880);

        ImageView background_line = findViewById(R.id.background_line);
        background_line.setAlpha(102);

        //set cover size
        int screenSize = getWindowManager().getDefaultDisplay().getWidth();
        View box_cover = findViewById(R.id.box_cover);
        ViewGroup.LayoutParams params = box_cover.getLayoutParams();
        // Keeps the cover box square and 100 px narrower than the display; for example, a 1080 px
        // wide screen gives a 980 x 980 box.
        params.height = params.width = screenSize - 100;
        box_cover.setLayoutParams(params);

        activityContext = this;
        coverImage = findViewById(R.id.cover_image);
        artistsNameText = findViewById(R.id.artists_name);
        trackNameText = findViewById(R.id.track_name);
        controlButton = findViewById(R.id.control_button);
        controlText = findViewById(R.id.control_text);
        clickControlButton = findViewById(R.id.click_control_button);
        mainBackground = findViewById(R.id.main_background);
        loadAnimation = findViewById(R.id.load_animation);
        segmentBar = findViewById(R.id.segment_bar);
        easyInetText = findViewById(R.id.easy_inet);
        elapsedTimer = findViewById(R.id.elasped_time);
        trackProgressBar = findViewById(R.id.progressBarTimeTrack);
        bigNotificationView = new RemoteViews(getPackageName(), R.layout.big_notification);
        notificationView = new RemoteViews(getPackageName(), R.layout.notification);
        titleText = findViewById(R.id.title);
        radioState = new RadioState();
        // The retry counter starts at zero for the new RadioState.
        radioState.retryCount = 0;

        // Each history row fills the width, is 50 px tall and has 10 px above and below.
        historyItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50);
        historyItemParams.setMargins(0, 10, 0, 10);

        // The loading spinner is built in code rather than inflated, and tinted white to match the
        // dark screen.
        loadingBar = new ProgressBar(activityContext);
        loadingBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));

        historyScroll = findViewById(R.id.scroll_history_playlist);
        historyProgressBarView = findViewById(R.id.progress_bar_history_playlist);
        historyBox = findViewById(R.id.box_history_playlist);

        historyPlaylist = new HistoryPlaylist();



        advanceDrawerLayout = findViewById(R.id.sliding_pane_layout);
        // Applies the library's custom drawer behavior to the end-side drawer, which
        // historyDrawerToggle listens to.
        advanceDrawerLayout.useCustomBehavior(Gravity.END);

        historyDrawerToggle = new HistoryDrawerListener(
                this,
                this,
                advanceDrawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        advanceDrawerLayout.addDrawerListener(historyDrawerToggle);

        drawerLayout = findViewById(R.id.drawer_layout_menu);
        drawerToggleListener = new MainDrawerListener(
                this,
                this,
                drawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggleListener);
        // Makes the toggle indicator match the menu drawer's current open or closed state.
        drawerToggleListener.syncState();

        navigationView = findViewById(R.id.nav_view);
        setupNavigationView(navigationView);

        new PlaybackControl().bindControls();
        toolbarButton = findViewById(R.id.toolbar);
        toolbarButton.setOnClickListener(view -> drawerLayout.openDrawer(navigationView));

        sleepTimerOnBox = findViewById(R.id.box_sleep_timer_on_cover);
        sleepTimerOnCover = findViewById(R.id.sleeptimer_on_cover);

        bindStationButtons();

        // The loop walks every row, so the last row's name (column 1), url (column 2) and id
        // (column 3) win; with no rows, the first station from resources is used with id 0.
        if (new RadioInfoStore(this).countRadios() != 0) {
            Cursor cursor = new RadioInfoStore(activityContext).getAllRadios();
            String url = null;
            String name = null;
            int id = 0;
            if (cursor.moveToFirst()) {
                do {
                    name = cursor.getString(1);
                    url = cursor.getString(2);
                    id = cursor.getInt(3);
                } while (cursor.moveToNext());
            }
            cursor.close();
            RadioState.setRadioInfo(name,url,id);
        } else {
            RadioState.setRadioInfo(getString(R.string.radio_progressive_name),getString(R.string.radio_progressive_url),0);
        }

        // If a service is already running, the screen is refilled from the stored bitrate, cover
        // and track text; otherwise BASS is set up fresh on the default device (-1) at 44100 Hz.
        boolean serviceRunning = ServiceUtil.isServiceRunning(this);

        if (serviceRunning) {
            new MainScreenUpdater().resumePlayback();
            setCodec(new CodecBitrateStore(this).getBitrate());
            new MainScreenUpdater().showCover(new RadioState().decodeBitmap(new CoverStore(this).loadCover()));
            new MainScreenUpdater().showArtistTitle();
            MainScreenUpdater.updateSleepTimerState();

        } else {
            // A failed initialization is only printed, and setup continues anyway.
            if (!BASS.BASS_Init(-1, 44100, 0)) {
                System.out.println("Can't initialize device");
            }
            BASS.BASS_SetConfig(60, 0);

            // Codec plugins are loaded by library file name, and their return values are not
            // checked.
            BASS.BASS_PluginLoad("libbassflac.so", 0);
            BASS.BASS_PluginLoad("libbassopus.so", 0);
            BASS.BASS_PluginLoad("libbassenc_ogg.so", 0);
            System.out.println("ActivityMain: " + serviceRunning);
            // A fresh start always begins stopped with codec "160", so startPlayback does nothing
            // until play state becomes "play".
            RadioState.setPlayState("stop");
            setCodec("160");
            new RadioState().fetchTrackInfo();
        }
            // Runs in both branches. notificationIntent and elapsedTimerIntent are created here,
            // and stopElapsedTimer and exitApp depend on them, so those calls would get null
            // intents before this point.
            new HistoryPlaylist().setupScrollLoading();
            new HistoryPlaylist().updateOffset(false, 0);
            new HistoryPlaylist().loadHistory();
            new NotificationController().bindNotificationButtons();
            notificationIntent = new Intent(this, NotificationService.class);
            elapsedTimerRunnable = new PlaybackProgressPoller(this);
            elapsedTimerIntent = new Intent(this, ElaspedTimer.class);
            TelephonyManager phoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Registers the call-state listener so playback can react to phone calls.
            phoneManager.listen(IncomingCall.phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);


    }

    private void setupNavigationView(NavigationView navigationView) {
        // Returning true tells the navigation view that the tapped item was handled and can be
        // shown as selected.
        navigationView.setNavigationItemSelectedListener(
                (item) -> {
                    handleMenuItem(item);
                    return true;
                }
        );
    }

    /**
     * The numeric ids passed to setRadioInfo must equal each station's position in the navigation
     * menu, because the previous and next arrows look items up with channelId as the index.
     */
    public void handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.radio_progressive:
            case R.id.radio_space:
            case R.id.radio_next:
            case R.id.radio_nota:
            case R.id.radio_geny:

                // Choosing the station already playing does nothing, so the stream is not
                // restarted.
                if (!item.getTitle().equals(radioState.radioName)) {
                    item.setChecked(true);
                    // The history offset is reset before the new station's history loads.
                    new HistoryPlaylist().updateOffset(true,0);
                    switch (item.getItemId()) {
                        case (R.id.radio_progressive):
                            RadioState.setRadioInfo(getString(R.string.radio_progressive_name),getString(R.string.radio_progressive_url),0);
                            break;
                        case (R.id.radio_space):
                            RadioState.setRadioInfo(getString(R.string.radio_space_name),getString(R.string.radio_space_url),1);
                            break;
                        case (R.id.radio_nota):
                            RadioState.setRadioInfo(getString(R.string.radio_nota_name),getString(R.string.radio_nota_url),2);
                            break;
                        case (R.id.radio_geny):
                            RadioState.setRadioInfo(getString(R.string.radio_geny_name),getString(R.string.radio_geny_url),3);
                            break;
                        case (R.id.radio_next):
                            RadioState.setRadioInfo(getString(R.string.radio_next_name),getString(R.string.radio_next_url),4);
                            break;
                    }
                    // The stream is reopened only when already playing; otherwise only the track
                    // info and history are refreshed.
                    startPlayback();

                    new TrackInfoTask().execute();
                    new HistoryPlaylist().loadHistory();
                }
                break;

            case (R.id.sleep_timer):
                Intent intent = new Intent(this, SleepTimerActivity.class);
                startActivity(intent);
                break;
            case (R.id.about_us):
                Intent intentAbout = new Intent(this, AboutUsActivity.class);
                startActivity(intentAbout);
                break;
            case (R.id.exit):
                exitApp();
                break;
        }
        // Every branch ends with all drawers closed, including the sleep timer and about screens.
        drawerLayout.closeDrawers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home or drawer item; anything else goes to the default handling.
        if (drawerToggleListener.onOptionsItemSelected(item))
            return true;

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the history drawer is locked closed; the menu drawer is not affected.
     */
    public void lockDrawer() {
        advanceDrawerLayout.setDrawerLockMode(AdvanceDrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unlockDrawer() {
        advanceDrawerLayout.setDrawerLockMode(AdvanceDrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void bindStationButtons() {
        // These are the same views the binding already assigned; here they get their arrow click
        // actions.
        prev_station = findViewById(R.id.prev_station);
        next_station = findViewById(R.id.next_station);
        prev_station.setOnClickListener(view -> playPreviousStation());
        next_station.setOnClickListener(view -> playNextStation());
    }

    @Override
    public void playPreviousStation() {
        // Steps back through five stations with wraparound: 0 goes to 4, and 2 goes to 1.
        radioState.channelId = radioState.channelId == 0 ? 4 : radioState.channelId - 1;
        handleMenuItem(navigationView.getMenu().getItem(radioState.channelId));
    }

    @Override
    public void playNextStation() {
        // Steps forward with wraparound: 4 goes to 0, and 1 goes to 2.
        radioState.channelId = radioState.channelId == 4 ? 0 : radioState.channelId + 1;
        handleMenuItem(navigationView.getMenu().getItem(radioState.channelId));
    }

    @Override
    public void startPlayback() {
        // Acts only while playing. The address is streamUrl with codecTitle appended directly and
        // no separator, and each call starts a new thread whose request supersedes older ones.
        if (radioState.playState.equals("play")) {
            PlaybackControl.showProgress();
            System.out.println("Play:play");
            stopElapsedTimer();
            Log.i("chan: ", String.valueOf(currentStream));
            System.out.println("OpenURL: " + radioState.streamUrl + radioState.codecTitle);
            new Thread(new StreamRunnable(radioState.streamUrl + radioState.codecTitle)).start();
        }
    }

    @Override
    public void stopElapsedTimer() {
        // Uses the static activityContext, so the call also works when it comes from outside this
        // instance, for example from a media button.
        activityContext.stopService(elapsedTimerIntent);
    }

    public void startElapsedTimer() {
        startService(elapsedTimerIntent);
    }

    /**
     * Cleanup must come first: the sleep timer is stored as off, playback stops, the notification
     * service stops and the receiver is unregistered, because nothing runs after killProcess.
     */
    @Override
    public void exitApp() {
        new SleepTimerStore(activityContext).saveSleepTimer("0", 0, 0);
        new PlaybackControl().stopPlayback();
        stopService(notificationIntent);
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Opening a URL waits on the network, so this runs on its own thread rather than the main
     * thread.
     */
    public class StreamRunnable implements Runnable {
        String url;

        StreamRunnable(String streamUrl) {
            url = streamUrl;
        }

        @Override
        public void run() {
            int r;
            synchronized (lock) {
                // Each run takes a new ticket under the lock, and only the holder of the newest
                // ticket may keep its stream.
                r = ++requestId;
            }

            // free current stream
            BASS.BASS_StreamFree(currentStream);

            // open URL
            BASS.BASS_SetConfigPtr(16, "StreamRadio App");
            // AUTOFREE releases the stream when it stops, STATUS passes stream status to
            // downloadProc, and BLOCK streams without keeping the whole download.
            int stream = BASS.BASS_StreamCreateURL(url, 0, BASS.BASS_STREAM_AUTOFREE | BASS.BASS_STREAM_STATUS
                    | BASS.BASS_STREAM_BLOCK, downloadProc, 0);

            synchronized (lock) {
                // a newer request has been started meanwhile, drop this stream
                if (r != requestId) {
                    // A handle of 0 means creation failed, so there is nothing to free.
                    if (stream != 0) {
                        BASS.BASS_StreamFree(stream);
                    }
                    return;
                }

                currentStream = stream;
            }

            // Zero means the open failed: the play icon and stop state are set on the main thread,
            // and the offline cover is shown.
            if (currentStream == 0) {
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(value -> {
                    PlaybackControl.showPlayIcon();
                    RadioState.setPlayState("stop");

                });
                MainActivity.this.runOnUiThread(RadioState::showOfflineCover);
            } else {
                // Progress polling begins one second after playback starts.
                uiHandler.postDelayed(elapsedTimerRunnable, 1000);
                // A stall and the end of the stream each get a callback; the end callback stops
                // playback.
                BASS.BASS_ChannelSetSync(currentStream, BASS.BASS_SYNC_STALL, 0, streamStallSync, 0);
                BASS.BASS_ChannelSetSync(currentStream, BASS.BASS_SYNC_END, 0, trackEndSync, 0);
                BASS.BASS_ChannelPlay(currentStream, false); // start playback
            }
        }
    }

    /**
     * The stop is posted with runOnUiThread so it runs on the main thread whichever thread BASS
     * calls from.
     */
    BASS.SYNCPROC trackEndSync = (int handle, int channel, int data, Object user) -> {
        runOnUiThread(() -> {
            System.out.println("EndSync");
            new PlaybackControl().stopPlayback();
        });
    };

    /**
     * Created with the instance, before onCreate runs, and passed to every URL open to receive
     * download progress.
     */
    BASS.DOWNLOADPROC downloadProc = new DownloadProgressListener(this);

    /**
     * Highlights the first button in listCodec whose tag equals codecTitle and copies its content
     * description into kbps; other buttons keep their current styling, and the title is stored and
     * saved even when nothing matches.
     */
    public void setCodec(String codecTitle) {
        for (TextView view : listCodec) {
            if (view.getTag().toString().equals(codecTitle)) {
                view.setBackgroundResource(R.drawable.background_select_bitrate_button);
                view.setTextColor(Color.BLACK);
                kbps.setText(view.getContentDescription());
                break;
            }
        }
        radioState.codecTitle = codecTitle;
        new CodecBitrateStore(activityContext).saveBitrate(radioState.codecTitle);
    }

    void selectCodec(TextView listItem) {
        // Tapping the codec already selected does nothing. Otherwise all buttons are reset, the
        // tapped one is highlighted and saved, and playback restarts with the new codec if it is
        // playing.
        if (!radioState.codecTitle.equals(listItem.getTag().toString())) {
            // ButterKnife.apply runs the setter with the given value on every view in listCodec.
            ButterKnife.apply(listCodec, (title, viewId, index) -> title.setBackgroundResource(viewId), R.drawable.background_bitrate_button);
            ButterKnife.apply(listCodec, (title, colorId, index) -> title.setTextColor(colorId), (-1929379841));


            listItem.setBackgroundResource(R.drawable.background_select_bitrate_button);
            listItem.setTextColor(Color.BLACK);

            radioState.codecTitle = listItem.getTag().toString();
            new CodecBitrateStore(activityContext).saveBitrate(radioState.codecTitle);
            kbps.setText(listItem.getContentDescription());
            startPlayback();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish makes sure the activity ends even when super.onBackPressed has only closed
        // something else, such as a drawer.
        finish();

    }

    /**
     * Guarded by lock and raised once for each StreamRunnable run, so it identifies the newest
     * stream request.
     */
    int requestId;

    final Object lock = new Object();

    /**
     * The bitrate label is set by the view binding and updated by setCodec and selectCodec.
     */
    public TextView kbps;

    /**
     * Ordered opus, vorbis, flac, as built by MainActivity_ViewBinding.
     */
    public List<TextView> listCodec;
}
