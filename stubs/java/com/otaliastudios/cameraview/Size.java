package com.otaliastudios.cameraview;

/**
 * Replacement for CameraView 1.x's size (no registry serves a CameraView that works with the
 * support library): a width and height in pixels.
 */
public class Size {

    private final int width;
    private final int height;

    Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
