package radio.sectoy;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import radio.sectoy.cover.CoverStore;

class BitmapLoadCallback implements Target
{
    final RadioState radioState;

    BitmapLoadCallback(RadioState radioState)
    {
        this.radioState = radioState;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom source)
    {
        Log.i("ImageLog:", "onBitmapLoaded");
        // store and show the new cover unless it is the one already stored and shown
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            CoverStore store = new CoverStore(MainActivity.activityContext);
            Bitmap last_image = new RadioState().decodeBitmap(store.loadCover());
            System.out.println("last_image: " + last_image);
            if (MainActivity.coverImage.getDrawable() != null || last_image != bitmap) {
                new CoverStore(MainActivity.activityContext).saveCover(RadioState.bitmapToBytes(bitmap));
                RadioState.showBlurredCover(bitmap);
            }
        });
    }

    @Override
    public void onBitmapFailed(Drawable drawable)
    {
    }

    @Override
    public void onPrepareLoad(Drawable drawable)
    {
    }
}
