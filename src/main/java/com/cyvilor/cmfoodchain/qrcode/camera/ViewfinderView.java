package com.cyvilor.cmfoodchain.qrcode.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.cyvilor.cmfoodchain.qrcode.camera.open.CameraFacing;
import com.cyvilor.cmfoodchain.qrcode.camera.open.CameraOpener;
import com.cyvilor.cmfoodchain.qrcode.camera.open.OpenCamera;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera preview: a SurfaceView that opens the back camera, shows its preview and
 * hands single preview frames to a decoder. The camera is opened once startPreview has been asked
 * for and the surface exists, and released on stopPreview or when the surface goes away (a
 * preview still wanted starts again with the next surface). Put QRCodeScanView over it for the
 * framing mask.
 */
public class ViewfinderView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String LOG_TAG = ViewfinderView.class.getSimpleName();

    private OpenCamera openCamera;
    private boolean surfaceReady;
    private boolean previewWanted;
    private boolean previewing;
    private int previewWidth;
    private int previewHeight;

    /**
     * A frame request not yet answered: the handler and message code the next frame goes to.
     * Kept across a closed camera, so a decoder waiting for a frame gets one once the preview runs
     * again.
     */
    private Handler frameHandler;
    private int frameMessage;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    /**
     * Opens the camera and starts the preview, at once when the surface exists, else as soon as it
     * is created.
     */
    public synchronized void startPreview() {
        previewWanted = true;
        if (!surfaceReady || previewing) {
            return;
        }
        if (openCamera == null) {
            openCamera = CameraOpener.open(-1);
            if (openCamera == null) {
                Log.w(LOG_TAG, "No camera to preview");
                return;
            }
            configureCamera(openCamera.getCamera());
        }
        Camera camera = openCamera.getCamera();
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            Log.w(LOG_TAG, "Cannot start the preview", e);
            releaseCamera();
            return;
        }
        if (frameHandler != null) {
            requestPreviewFrame(frameHandler, frameMessage);
        }
    }

    /**
     * Stops the preview and releases the camera; frame requests still open are dropped.
     */
    public synchronized void stopPreview() {
        previewWanted = false;
        frameHandler = null;
        releaseCamera();
    }

    /**
     * Sends the next preview frame to handler as message: obj is the frame's YUV (NV21) bytes,
     * arg1 and arg2 its width and height. Without a running preview the request waits for it.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        frameHandler = handler;
        frameMessage = message;
        if (openCamera != null && previewing) {
            openCamera.getCamera().setOneShotPreviewCallback(new FrameCallback());
        }
    }

    /**
     * The luminance of a frame as zxing reads it. The whole frame is used: QR codes are found in
     * any place and turn.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (this) {
            surfaceReady = true;
            if (previewWanted) {
                startPreview();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (this) {
            surfaceReady = false;
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (openCamera != null) {
            Camera camera = openCamera.getCamera();
            camera.setOneShotPreviewCallback(null);
            if (previewing) {
                camera.stopPreview();
            }
            camera.release();
            openCamera = null;
        }
        previewing = false;
    }

    /**
     * Turns the preview upright for the screen, picks the preview size nearest the screen and
     * focuses continuously where the camera can.
     */
    private void configureCamera(Camera camera) {
        camera.setDisplayOrientation(displayOrientation());
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w(LOG_TAG, "Camera rejected the parameters; keeping its defaults", e);
        }
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        previewWidth = previewSize.width;
        previewHeight = previewSize.height;
    }

    /**
     * The supported size whose pixel count is nearest the screen's, e.g. 1920x1080 for a
     * 1080x1920 screen.
     */
    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        long screenPixels = (long) ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight();
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long diff = Math.abs((long) size.width * size.height - screenPixels);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    private int displayOrientation() {
        int degrees = 0;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        int orientation = openCamera.getOrientation();
        if (openCamera.getFacing() == CameraFacing.FRONT) {
            return (360 - (orientation + degrees) % 360) % 360;
        }
        return (orientation - degrees + 360) % 360;
    }

    /**
     * Passes one frame to the request open when it arrives.
     */
    private final class FrameCallback implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler;
            int message;
            synchronized (ViewfinderView.this) {
                handler = frameHandler;
                message = frameMessage;
                frameHandler = null;
            }
            if (handler != null) {
                handler.obtainMessage(message, previewWidth, previewHeight, data).sendToTarget();
            }
        }
    }
}
