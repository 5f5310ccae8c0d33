package com.otaliastudios.cameraview;

/**
 * Replacement for CameraView 1.x's listener (no registry serves a CameraView that works with the
 * support library): told on the main thread of each picture taken, as JPEG bytes.
 */
public abstract class CameraListener {

    public void onPictureTaken(byte[] jpeg) {
    }
}
