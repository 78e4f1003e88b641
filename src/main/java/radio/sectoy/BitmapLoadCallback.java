package radio.sectoy;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import b.d.a.P;

import c.a.a.b.b_2;

import radio.sectoy.cover.CoverStore;

class BitmapLoadCallback implements P
{
    final RadioState store;

    BitmapLoadCallback(RadioState radioState)
    {
        this.store = radioState;
    }

    @Override
    public void a(Bitmap bitmap, b.d.a.C.d_2 source)
    {
        Log.i("ImageLog:", "onBitmapLoaded");
        // store and show the new cover unless it is the one already stored and shown
        c.a.b_2.a(Integer.valueOf(1)).a(b_2.a()).a(integer -> {
            Bitmap new_image = bitmap;
            CoverStore store = new CoverStore(MainActivity.activityContext);
            Bitmap last_image = new RadioState().decodeBitmap(store.loadCover());
            System.out.println("last_image: " + last_image);
            if (MainActivity.coverImage.getDrawable() != null || last_image != new_image) {
                new CoverStore(MainActivity.activityContext).saveCover(RadioState.bitmapToBytes(new_image));
                RadioState.showBlurredCover(new_image);
            }
        });
    }

    @Override
    public void a(Drawable drawable)
    {
    }

    @Override
    public void b(Drawable drawable)
    {
    }
}
