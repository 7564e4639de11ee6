package com.sytanex.app2.util;

import android.content.Context;

import javax.inject.Inject;

public class PixelUtil {

    @Inject
    public PixelUtil() {
    }

    /**
     * Rounds to the nearest pixel, e.g. 15dp at density 1.5 gives 23px.
     */
    public int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
