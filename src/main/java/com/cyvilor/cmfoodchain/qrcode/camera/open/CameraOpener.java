/*
 * Chooses a camera index and opens it with the android.hardware.Camera API, then wraps the handle
 * with its facing and orientation in an OpenCamera. A non-negative ID is used as given and yields
 * null when it is out of range. A negative ID selects the first back-facing camera, or camera 0
 * when none faces back.
 */
package com.cyvilor.cmfoodchain.qrcode.camera.open;

import android.hardware.Camera;
import android.util.Log;

/**
 * Open the camera hardware.
 */
public final class CameraOpener {

    private static final String LOG_TAG = CameraOpener.class.getName();

    private CameraOpener() {
    }

    /**
     * Opens the requested camera with {@link Camera#open(int)}, if one exists.
     *
     * @param cameraId camera ID of the camera to use. A negative value picks the first back-facing camera
     * @return handle to {@link OpenCamera} that was opened, or null
     */
    public static OpenCamera open(int cameraId) {

        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras == 0) {
            Log.w(LOG_TAG, "No cameras!");
            return null;
        }

        boolean explicitRequest = cameraId >= 0;

        Camera.CameraInfo selectedCameraInfo = null;
        int index;
        if (explicitRequest) {
            index = cameraId;
            selectedCameraInfo = new Camera.CameraInfo();
            if (index < numberOfCameras) {
                Camera.getCameraInfo(index, selectedCameraInfo);
            }
        } else {
            index = 0;
            while (index < numberOfCameras) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index, cameraInfo);
                // The facing constant is used as an index into CameraFacing.values(), so the enum
                // order must match CameraInfo, where back is 0 and front is 1. Example: with two
                // cameras, a front one at 0 and a back one at 1, the loop stops with index 1 and
                // camera #1 is opened.
                CameraFacing reportedFacing = CameraFacing.values()[cameraInfo.facing];
                if (reportedFacing == CameraFacing.BACK) {
                    selectedCameraInfo = cameraInfo;
                    break;
                }
                index++;
            }
        }

        Camera camera;
        if (index < numberOfCameras) {
            Log.i(LOG_TAG, "Opening camera #" + index);
            camera = Camera.open(index);
        } else {
            if (explicitRequest) {
                Log.w(LOG_TAG, "Requested camera does not exist: " + cameraId);
                camera = null;
            } else {
                // This branch is reached when the loop ran to the end without a match, so index
                // equals the camera count.
                Log.i(LOG_TAG, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
                camera = Camera.open(0);
                selectedCameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(0, selectedCameraInfo);
            }
        }

        if (camera == null) {
            return null;
        }
        return new OpenCamera(
            index, camera, CameraFacing.values()[selectedCameraInfo.facing],
            selectedCameraInfo.orientation);
    }

}
