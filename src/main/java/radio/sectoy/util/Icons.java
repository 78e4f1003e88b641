/*
 * Decodes five drawable resources into shared Bitmaps and builds two DelayTimer instances, one of
 * 500 ms and one of 1000 ms.
 */
package radio.sectoy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import radio.sectoy.MainActivity;
import radio.sectoy.R;

public class Icons {
    /**
     * These initializers run when Icons is first used, so MainActivity.activityContext must be
     * assigned by then; each image is decoded once and the same Bitmap goes to every caller.
     */
    public static final Bitmap nextCoverBitmap = BitmapFactory.decodeResource(MainActivity.activityContext.getResources(), R.drawable.sector_next_cover_mini);
    public static final Bitmap spaceCoverBitmap = BitmapFactory.decodeResource(MainActivity.activityContext.getResources(), R.drawable.sector_space_cover_mini);
    public static final Bitmap progressiveCoverBitmap = BitmapFactory.decodeResource(MainActivity.activityContext.getResources(), R.drawable.sector_progressive_cover_mini);
    public static final Bitmap notaCoverBitmap = BitmapFactory.decodeResource(MainActivity.activityContext.getResources(), R.drawable.sector_nota_cover_mini);
    public static final Bitmap genyCoverBitmap = BitmapFactory.decodeResource(MainActivity.activityContext.getResources(), R.drawable.sector_geny_cover_mini);
    public static final DelayTimer shortDelay = new DelayTimer(500L);
    public static final DelayTimer longDelay = new DelayTimer(1000L);
}
