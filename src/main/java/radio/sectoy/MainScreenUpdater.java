/*
 * Refreshes the main screen from values kept in local stores: the sleep-timer state, the saved
 * play status and the last saved artist and title, plus a blurred cover background. It extends
 * MainActivity only to reach that activity's shared views and radioState, so these methods touch
 * views and must run on the main thread.
 */
package radio.sectoy;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import jp.wasabeef.blurry.Blurry;

import radio.sectoy.sleeptimer.SleepTimerStore;
import radio.sectoy.status.StatusStore;
import radio.sectoy.trackinfo.TrackInfoStore;

public class MainScreenUpdater extends MainActivity {

    public static void updateSleepTimerState(){
        String sleepTimerStatus = null;
        Cursor cursor = new SleepTimerStore(activityContext).getSleepTimers();
        // Walks every row and keeps column 1 of the last one; with no rows the status stays null
        // and the timer counts as off.
        if (cursor.moveToFirst()) {
            do {
                sleepTimerStatus = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();

        if(sleepTimerStatus!=null && !sleepTimerStatus.equals("0")){
            radioState.sleepTimerOn = true;
            sleepTimerOnBox.setVisibility(View.VISIBLE);
        }
        else {
            radioState.sleepTimerOn = false;
        }
    }


    public void showCover(Bitmap bit){

        coverImage.setImageBitmap(bit);

        // Blurs at radius 20 from a full-size sample under a black overlay of alpha 102, doing the
        // blur off the main thread, as RadioState.showBlurredCover does.
        Blurry.Composer blurBuilder = Blurry.with(activityContext);
        blurBuilder.radius(20);
        blurBuilder.sampling(1);
        blurBuilder.color(Color.argb(102, 0, 0, 0));
        blurBuilder.async();

        blurBuilder.from(bit)
                .into(mainBackground);

    }

    public void resumePlayback(){

        String statusString = new StatusStore(activityContext).getStatus();

        radioState.playState = statusString;

        if(statusString.equals("play")){
            segmentBar.setProgress(100.0F);
            PlaybackControl.showStopIcon();
        }
    }

    public void showArtistTitle(){

        String artist = null;
        String title = null;
        Cursor cursor = new TrackInfoStore(activityContext).getAllTracks();
        if (cursor.moveToFirst()) {
            do {
                artist = cursor.getString(1);
                title = cursor.getString(2);
            } while (cursor.moveToNext());
        }
        cursor.close();

        System.out.println("artist: " + artist);

        if(artist!=null){
            artistsNameText.setText(artist);
        }
        if(title!=null){
            trackNameText.setText(title);
        }
    }
}
