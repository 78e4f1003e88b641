package radio.sectoy;

import android.os.Handler;
import android.view.View;

import com.un4seen.bass.BASS;

import radio.sectoy.Notification.NotificationController;

public class PlaybackControl extends MainActivity
{
    static Handler handler = new Handler();

    static BASS.SYNCPROC syncProc = (handle, channel, data, user) -> {

    };

    PlaybackControls player = (PlaybackControls) MainActivity.activityContext;

    public static void showProgress()
    {
        MainActivity.loadAnimation.setVisibility(View.VISIBLE);
        MainActivity.clickControlButton.setVisibility(View.GONE);
    }

    public static void showPlayIcon()
    {
        MainActivity.loadAnimation.setVisibility(View.GONE);
        MainActivity.controlButton.setImageResource(R.drawable.play);
        MainActivity.controlText.setText("Play");
        MainActivity.clickControlButton.setVisibility(View.VISIBLE);
    }

    public static void showStopIcon()
    {
        MainActivity.loadAnimation.setVisibility(View.GONE);
        MainActivity.controlButton.setImageResource(R.drawable.stop);
        MainActivity.controlText.setText("Stop");
        MainActivity.clickControlButton.setVisibility(View.VISIBLE);
    }

    public static void hideMessage()
    {
        if (easyInetText != null && easyInetText.getVisibility() != View.GONE) {
            easyInetText.setVisibility(View.GONE);
        }
    }

    public void togglePlayback()
    {
        if (MainActivity.radioState.playState.equals("play")) {
            stopPlayback();
        } else {
            RadioState.setPlayState("play");
            new RadioState().fetchTrackInfo();
            player.startPlayback();
        }
    }

    public void stopPlayback()
    {
        System.out.println("Play:PlayerFree");
        BASS.BASS_StreamFree(MainActivity.currentStream);
        RadioState.setPlayState("stop");
        new HistoryPlaylist().updateOffset(false, 0);
        showPlayIcon();
        player.stopElapsedTimer();

        if (segmentBar != null) {
            segmentBar.setProgress(0.0f);
        }

        new PlaybackTimer().stopTimer();
        new NotificationController().updateNotificationViews();
        hideMessage();
    }

    public void bindControls()
    {
        MainActivity.clickControlButton.setOnClickListener(view -> {
            togglePlayback();
        });
    }
}
