package com.cyvilor.cmfoodchain.qrcode.camera.open;

import android.hardware.Camera;

/** Encapsulates an open {@link Camera} and information about its characteristics. */
public final class OpenCamera {

    /**
     * Immutable holder. cameraId has no getter and appears only in toString.
     */
    private final int cameraId;
    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    /**
     * Values are stored as given, with no null or range checks.
     */
    public OpenCamera(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    /** @return the {@link Camera} itself */
    public Camera getCamera() {
        return camera;
    }

    /** @return the direction that the camera faces relative to the device's screen */
    public CameraFacing getFacing() {
        return facing;
    }

    /** @return the photo orientation, as provided by {@link Camera.CameraInfo#orientation} */
    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        // Example output: "Camera #0 : BACK,90".
        return "Camera #" + cameraId + " : " + facing + ',' + orientation;
    }

}
