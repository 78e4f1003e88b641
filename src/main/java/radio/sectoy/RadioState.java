/*
 * Holds the current station and playback state in one shared instance, radioState, and provides
 * the steps around it: switching station, persisting the play status, fetching track info and
 * loading or falling back to cover art. Callers often create a fresh RadioState just to call
 * fetchTrackInfo or loadCover, and those two methods only read the shared instance. Covers chosen
 * from bundled bitmaps end in showBlurredCover, which updates both the screen and the
 * notification.
 */
package radio.sectoy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;

import jp.wasabeef.blurry.Blurry;

import radio.sectoy.Notification.NotificationController;
import radio.sectoy.radioinfo.RadioInfoStore;
import radio.sectoy.status.StatusStore;
import radio.sectoy.util.Icons;

public class RadioState extends MainActivity {

    public int retryCount;
    String radioName;
    String streamUrl;
    public String playState;
    Integer channelId;
    public String coverUrl;
    String trackUrl;
    public String codecTitle;
    public boolean sleepTimerOn;
    public boolean resumeAfterCall;
    boolean hasCover;


    public static void setRadioInfo(String name, String url, int id){
        Log.i("editInfo:","radio_name: " + name);

        radioState.radioName = name;
        radioState.streamUrl = url;
        // Both URLs use the lowercased name: station "Space" gives channel=space and an
        // artwork_space.png cover, and the title becomes "RADIO SPACE".
        radioState.coverUrl = "http://radio.example/" + "artwork_" + name.toLowerCase() + ".png?" + "21312414_unix_timestamp";
        radioState.trackUrl = "http://radio.example/api/track.php?channel=" + name.toLowerCase();
        radioState.channelId = id;

        titleText.setText("RADIO " + name.toUpperCase());

        new RadioInfoStore(activityContext).saveRadio(name, url, id);
    }

    public static byte[] bitmapToBytes(Bitmap b){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 has no effect on the bytes.
        b.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }


    public static void showBlurredCover(Bitmap bit){

        // Hops onto the Android main thread so that callers off it can update views; the emitted 1
        // is ignored.
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Integer id) -> {

                    if (RadioState.coverImage != null) {
                        RadioState.coverImage.setImageBitmap(bit);

                        Blurry.Composer blurBuilder = Blurry.with(activityContext);
                        blurBuilder.radius(20);
                        blurBuilder.sampling(1);
                        blurBuilder.color(Color.argb(102, 0, 0, 0));
                        blurBuilder.async();

                        blurBuilder.from(bit)
                                .into(RadioState.mainBackground);
                    }

                    // The notification is updated even when the main screen's cover view is
                    // absent.
                    RadioState.bigNotificationView.setImageViewBitmap(R.id.cover_image_notification, bit);
                    new NotificationController().updateNotificationViews();
                });

    }





    public static void setPlayState(String state){
        radioState.playState = state;

        // Also persisted so that MainScreenUpdater.resumePlayback can restore it later.
        new StatusStore(activityContext).saveStatus(state);
    }

    public static void showOfflineCover(){
        System.out.println("offlineCover");

        Bitmap bitmap;

        // unknown station names show no cover
        switch (RadioState.radioState.radioName)
        {
            case "Progressive": bitmap = Icons.progressiveCoverBitmap;
                showBlurredCover(bitmap);
                break;
            case "Space": bitmap = Icons.spaceCoverBitmap;
                showBlurredCover(bitmap);
                break;
            case "Next": bitmap = Icons.nextCoverBitmap;
                showBlurredCover(bitmap);
                break;
            case "Nota": bitmap = Icons.notaCoverBitmap;
                showBlurredCover(bitmap);
                break;
            case "Geny": bitmap = Icons.genyCoverBitmap;
                showBlurredCover(bitmap);
                break;
        }

        b.b.b_2.a();
    }





    public Bitmap decodeBitmap(byte[] imageBytes) {
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }




    public void loadCover(){

        BitmapLoadCallback bigTarget = new BitmapLoadCallback(this);

        RequestCreator rb = Picasso.with(activityContext)
                .load(radioState.coverUrl);

        // Both caches are skipped, so a cover that changed at the same URL is fetched again.
        rb.memoryPolicy(MemoryPolicy.NO_CACHE);
        rb.networkPolicy(NetworkPolicy.NO_CACHE);
        rb.into(bigTarget);

        // Picasso keeps only a weak reference to its target, so the tag holds it until the load
        // completes.
        RadioState.coverImage.setTag(bigTarget);
    }

    public void fetchTrackInfo(){
        // The request runs in the background, and TrackInfoTask.onPostExecute handles the reply on
        // the main thread.
        new TrackInfoTask().execute();
    }



}
