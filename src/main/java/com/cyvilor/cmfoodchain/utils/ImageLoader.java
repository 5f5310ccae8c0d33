package com.cyvilor.cmfoodchain.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loads pictures from a URL or file path into image views through Glide, with a placeholder
 * while loading and an error image when the picture can not be had (also for an empty URL),
 * and saves bitmaps to the gallery. load and the four-argument loadImage show the placeholder
 * as the error image too.
 */
public class ImageLoader {

    /**
     * Gallery folder the saved pictures go to.
     */
    private static final String GALLERY_FOLDER = "cmfoodchain";

    public static void load(Context context, String url, int placeholder, ImageView imageView) {
        loadImage(context, url, placeholder, imageView);
    }

    public static void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        loadImage(context, url, placeholder, placeholder, imageView);
    }

    public static void loadImage(Context context, String url, int placeholder, int error, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error).fallback(error))
                .into(imageView);
    }

    /**
     * As load, cropped to a circle (head pictures).
     */
    public static void loadRoundImage(Context context, String url, int placeholder, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(imageView);
    }

    /**
     * Glide refuses loads for a screen that is closing; such calls are dropped.
     */
    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * Writes the bitmap as a JPEG into the Pictures/cmfoodchain folder and has the media scanner
     * add it to the gallery. Returns the file's path, or null when it can not be written. Runs on
     * any thread; saveBitmap is the same call.
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                GALLERY_FOLDER);
        String path = AppUtils.saveBitmapToFile(bitmap, directory.getAbsolutePath(),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        if (path != null) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path},
                    new String[]{"image/jpeg"}, null);
        }
        return path;
    }

    public static String saveBitmap(Context context, Bitmap bitmap) {
        return saveImageToGallery(context, bitmap);
    }
}
