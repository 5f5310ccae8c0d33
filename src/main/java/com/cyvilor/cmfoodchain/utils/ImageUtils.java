package com.cyvilor.cmfoodchain.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loading under the name some screens use; ImageLoader does the loading.
 */
public class ImageUtils {

    public static void loadImage(Context context, String url, int placeholder, int error, ImageView imageView) {
        ImageLoader.loadImage(context, url, placeholder, error, imageView);
    }
}
