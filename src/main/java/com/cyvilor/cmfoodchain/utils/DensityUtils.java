package com.cyvilor.cmfoodchain.utils;

/**
 * dp to pixel conversion under the name some screens use; ScreenUtils does the conversion.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return ScreenUtils.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
