package com.cyvilor.cmfoodchain.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes and dp conversion, from the system display metrics.
 */
public class ScreenUtils {

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
