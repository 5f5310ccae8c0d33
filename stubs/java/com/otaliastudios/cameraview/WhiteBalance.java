package com.otaliastudios.cameraview;

import android.hardware.Camera;

/**
 * Replacement for CameraView 1.x's white balance setting (no registry serves a CameraView that
 * works with the support library): the camera's own value for each.
 */
public enum WhiteBalance {

    AUTO(Camera.Parameters.WHITE_BALANCE_AUTO),
    DAYLIGHT(Camera.Parameters.WHITE_BALANCE_DAYLIGHT);

    final String value;

    WhiteBalance(String value) {
        this.value = value;
    }
}
