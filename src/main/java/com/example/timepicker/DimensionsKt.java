/*
 * Converts dp to pixels by multiplying by screen density and truncating, e.g. 16 dp at density 2.0
 * gives 32.
 */
package com.example.timepicker;

import android.content.Context;

public final class DimensionsKt {
    public static final int dipToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
