/*
 * Converts dp values to pixels using the display density.
 */
package com.tencent.bible.utils;

import android.content.Context;

/**
 * dp与px之间的换算
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative values. For
        // example, 3 dp at density 1.5 is 4.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
