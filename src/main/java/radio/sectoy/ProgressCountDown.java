/*
 * Ticks once a second for the rest of the current track and updates the progress bar; at the end
 * it asks for fresh track info, which syncs and starts the next countdown.
 */
package radio.sectoy;

import android.os.CountDownTimer;

class ProgressCountDown extends CountDownTimer {

    final PlaybackTimer host;
    final int songLength;

    ProgressCountDown(PlaybackTimer host, long length, long period, int songLength) {
        super(length, period);
        this.host = host;
        this.songLength = songLength;
    }

    @Override
    public void onFinish() {
        // Cleared so that stopTimer won't cancel a timer that has already finished.
        MainActivity.trackCountdown = null;

        new RadioState().fetchTrackInfo();


        new HistoryPlaylist().fetchLastTrack();

    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(host.remainingMs % 10000 == 0){
            System.out.println("now: " + host.remainingMs / 1000);
        }

        int percent = 100;

        if(songLength!=0){
            // Percent played from the milliseconds left: length 200 s with 150000 ms left gives
            // 150000/10/200 = 75, so 25.
            percent = 100 - (host.remainingMs/10/(songLength));
        }

        if(host.progress != percent){

            host.progress = percent;
            System.out.println(host.progress);
            MainActivity.trackProgressBar.setProgressValue(host.progress);

        }
        host.remainingMs = host.remainingMs - 1000;
    }
}
