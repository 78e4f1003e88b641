/*
 * Counts down the sleep timer, showing the time left as text on the main screen at each tick and
 * stopping playback when it expires.
 */
package radio.sectoy;

import android.os.CountDownTimer;

class SleepTimerCountDown extends CountDownTimer {


    final SleepTimerActivity activity;

    SleepTimerCountDown(SleepTimerActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        RadioState.setPlayState("stop");
        // Stop is persisted before playback halts, so the saved status matches.
        new PlaybackControl().stopPlayback();

        ((SleepTimerActivity) SleepTimerActivity.activeInstance).resetSleepTimer();

    }

    @Override
    public void onTick(long untilFinished) {
        //Convert milliseconds into hour,minute and seconds
        int hours = (int) (untilFinished / 3600000L);

        if(hours!=0){activity.sleepText = hours + ":";}
        else{activity.sleepText = "";}

        // Example: 3725000 ms gives hours 1, minutes 2, seconds 5, shown as "1:02:05"; 65000 ms
        // gives "1:05", because minutes are zero-padded only when hours are shown.
        long rest = untilFinished - hours * 3600000;
        int minutes = (int) rest / 60000;
        activity.sleepText = activity.sleepText + (hours != 0 && minutes < 10 ? "0" : "") + minutes + ":";

        int seconds = (int) (rest - minutes * 60000) / 1000;
        activity.sleepText = activity.sleepText + (seconds < 10 ? "0" : "") + seconds;

        MainActivity.sleepTimerOnCover.setText(activity.sleepText);
    }
}
