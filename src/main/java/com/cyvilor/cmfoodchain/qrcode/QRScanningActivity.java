package com.cyvilor.cmfoodchain.qrcode;

import android.Manifest;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.qrcode.camera.CaptureHandler;
import com.cyvilor.cmfoodchain.qrcode.camera.DecodeResultListener;
import com.cyvilor.cmfoodchain.qrcode.camera.ViewfinderView;

import java.util.List;

/**
 * Base of the scanning screens (扫码). The camera preview (ViewfinderView) lies under the scan
 * frame (QRCodeScanView); while the screen is in front a CaptureHandler decodes its frames, and
 * each decoded text goes to handleResult on the main thread. A subclass sets its title in initView
 * after calling super.initView() and acts on the result, usually finishing afterwards.
 */
public abstract class QRScanningActivity extends BaseTitleActivity implements DecodeResultListener {

    private static final int REQUEST_CAMERA_PERMISSION = 201;

    private ViewfinderView viewfinderView;
    /**
     * Lives from onResume (once the camera is allowed) to onPause, so the camera is free while
     * another screen is in front.
     */
    private CaptureHandler captureHandler;
    private boolean resumed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_scanning;
    }

    @Override
    protected void initView() {
        viewfinderView = findViewById(R.id.viewfinder_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Scanning starts from onPermissionsGranted, at once when the camera is already allowed.
        requestPermission(REQUEST_CAMERA_PERMISSION, Manifest.permission.CAMERA);
    }

    @Override
    protected void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // A grant that arrives while the permission screen still covers this one is left to the
        // next onResume, which asks again and is answered at once.
        if (requestCode == REQUEST_CAMERA_PERMISSION && resumed) {
            startScanning();
        }
    }

    @Override
    protected void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            toastHelper.show(getString(R.string.text_qr_scanning_no_camera));
            finish();
        }
    }

    private void startScanning() {
        if (captureHandler == null && viewfinderView != null) {
            captureHandler = new CaptureHandler(viewfinderView, this);
        }
    }

    private void stopScanning() {
        if (captureHandler != null) {
            captureHandler.stop();
            captureHandler = null;
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        stopScanning();
        super.onPause();
    }

    /**
     * The handler stops asking for frames after a result, so each opening of the screen (or each
     * return to it) decodes one code.
     */
    @Override
    public void onDecodeSuccess(String result) {
        if (!destroyed && !isFinishing()) {
            handleResult(result);
        }
    }

    /**
     * The decoded text of one code.
     */
    protected abstract void handleResult(String scanResult);
}
