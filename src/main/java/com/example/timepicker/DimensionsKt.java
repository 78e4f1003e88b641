package com.example.timepicker;

import android.content.Context;
import android.content.res.Resources;

public final class DimensionsKt {
    public static final int dipToPx(Context context, int dp) {
        Resources resources = context.getResources();
        return (int) (((float) dp) * resources.getDisplayMetrics().density);
    }
}
