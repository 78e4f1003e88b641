/*
 * Station, playback and exit calls that MediaBroadcastReceiver makes on MainActivity.
 */
package radio.sectoy;

public interface PlaybackControls {

    void playPreviousStation();

    void exitApp();

    void playNextStation();

    void startPlayback();

    void stopElapsedTimer();

}
