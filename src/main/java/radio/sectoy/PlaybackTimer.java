/*
 * Starts a per-track countdown that drives the progress bar from the server's timing data, but
 * only while the play state is "play". The shared static trackCountdown holds the running
 * ProgressCountDown, which reads and lowers this instance's remainingMs and progress each second.
 */
package radio.sectoy;

public class PlaybackTimer extends MainActivity {

    int remainingMs;
    int progress;
    public void syncPlayback(int serverTime, int timestamp, int length) {

        if(RadioState.radioState.playState.equals("play")) {

            System.out.println("serverTime: " + serverTime);

            System.out.println("timestamp: " + timestamp);

            System.out.println("length: " + length);

            // Seconds played and left: serverTime 1000, timestamp 1060 and length 240 give played
            // 60 and remaining 180, so a 180000 ms timer.
            int played = timestamp - serverTime;
            remainingMs = length - played;

            System.out.println("Played: " + played);
            System.out.println("now: " + remainingMs);

            remainingMs = remainingMs * 1000;
            int timerInt = remainingMs;

            radioState.hasCover = true;

            // track already over: check again in 10 seconds
            if(timerInt < 1) {
                remainingMs = 0;
                timerInt = 10000;

                if(coverImage.getDrawable() != null){
                    radioState.hasCover = false;
                }
            }

            progress = 0;

            if(trackCountdown != null){
                stopTimer();
            }

            trackCountdown = new ProgressCountDown(this, timerInt, 1000, length);
            trackCountdown.start();

        }

    }

    public void stopTimer(){
        if(trackCountdown != null){
            trackCountdown.cancel();
            trackCountdown = null;
        }
    }



}
