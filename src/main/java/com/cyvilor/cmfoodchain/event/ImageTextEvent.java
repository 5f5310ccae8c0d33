/*
 * Bundles a text string with a bitmap in two public fields; the constructor takes the text first.
 */
package com.cyvilor.cmfoodchain.event;

import android.graphics.Bitmap;

public class ImageTextEvent {

    public Bitmap image;
    public String text;

    public ImageTextEvent(String text, Bitmap image) {
        this.image = image;
        this.text = text;
    }

}
