/*
 * Unlike CameraView 1.x, where the facing can be set and a preview size is picked to suit the
 * view, this always opens the back camera (camera 0 when none faces back). It keeps the camera's
 * default preview size, which the SurfaceView stretches over the whole view.
 */
package com.otaliastudios.cameraview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for CameraView 1.x (no registry serves a CameraView that works with the support
 * library): the back camera's preview in a SurfaceView, through the framework's camera API.
 * start opens the camera (nothing when there is none or it is busy), stop releases it, and
 * capturePicture hands the JPEG bytes to the listeners on the main thread.
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> listeners = new ArrayList<>();
    private final SurfaceView surfaceView;
    private Camera camera;
    private boolean started;
    private boolean surfaceReady;
    private boolean capturing;
    private WhiteBalance whiteBalance = WhiteBalance.AUTO;
    private Size pictureSize;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setWhiteBalance(WhiteBalance whiteBalance) {
        this.whiteBalance = whiteBalance;
        if (camera != null) {
            applyWhiteBalance();
        }
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    /** The size of the pictures taken, or null before the camera was first opened. */
    public Size getPictureSize() {
        return pictureSize;
    }

    /** Opens the camera; its preview starts once the surface is there. */
    public void start() {
        started = true;
        openCamera();
    }

    /** Releases the camera. */
    public void stop() {
        started = false;
        releaseCamera();
    }

    /** Releases the camera and forgets the listeners. */
    public void destroy() {
        stop();
        listeners.clear();
    }

    /** Takes a picture; the listeners get its JPEG bytes. Nothing while the camera is closed. */
    public void capturePicture() {
        if (camera == null || capturing) {
            return;
        }
        capturing = true;
        // No rotation is set in the camera parameters before taking, so the JPEG keeps the
        // sensor's orientation; CameraView 1.x sets it from the device orientation.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera taken) {
                capturing = false;
                if (camera != null) {
                    camera.startPreview();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (CameraListener listener : new ArrayList<>(listeners)) {
                            listener.onPictureTaken(data);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    private void openCamera() {
        if (!started || !surfaceReady || camera != null) {
            return;
        }
        int cameraId = backCameraId();
        if (cameraId < 0) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            // Busy or not allowed: the view stays without a preview.
            camera = null;
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        camera.setDisplayOrientation((info.orientation - displayRotation() + 360) % 360);
        applyWhiteBalance();
        // The picture size is only read, never chosen, so it is whatever the camera defaults to;
        // CameraView 1.x picks one from the supported sizes.
        Camera.Size size = camera.getParameters().getPictureSize();
        if (size != null) {
            pictureSize = new Size(size.width, size.height);
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
        }
    }

    private void applyWhiteBalance() {
        Camera.Parameters parameters = camera.getParameters();
        List<String> supported = parameters.getSupportedWhiteBalance();
        if (supported != null && supported.contains(whiteBalance.value)) {
            parameters.setWhiteBalance(whiteBalance.value);
            camera.setParameters(parameters);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        capturing = false;
    }

    private static int backCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return id;
            }
        }
        return Camera.getNumberOfCameras() > 0 ? 0 : -1;
    }

    private int displayRotation() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return 0;
        }
        switch (((Activity) context).getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
