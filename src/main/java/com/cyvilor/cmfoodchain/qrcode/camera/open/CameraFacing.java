package com.cyvilor.cmfoodchain.qrcode.camera.open;

/**
 * Abstraction over the notion of camera direction. Corresponds to (and uses same underlying values)
 * {@link android.hardware.Camera.CameraInfo}.
 */
public enum CameraFacing {

    /**
     * CameraOpener indexes values() by CameraInfo.facing, so ordinals must stay in this order.
     */
    BACK, // must be first!
    FRONT
}
