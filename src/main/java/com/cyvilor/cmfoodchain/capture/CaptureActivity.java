/*
 * Camera screen that takes one JPEG at a time and hands its bytes to CropImageActivity through the
 * static setImageData before starting it. The camera runs only between onResume and onPause. The
 * screen stays registered on the default EventBus from initViews to onDestroy and finishes when an
 * ImageTextEvent arrives, which CropImageActivity posts after saving a crop, so both screens close
 * together.
 */
package com.cyvilor.cmfoodchain.capture;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.event.ImageTextEvent;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.view.MuskView;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Size;
import com.otaliastudios.cameraview.WhiteBalance;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.camera_view)
    CameraView cameraView;
    @BindView(R.id.capture_btn)
    ImageButton captureBtn;
    @BindView(R.id.musk_view)
    MuskView muskView;

    /**
     * True from a capture request until onPictureTaken, so taps in between are ignored.
     */
    private boolean capturing;
    /**
     * Read from the camera on the first picture and kept for later ones.
     */
    private Size pictureSize;

    @Override
    protected void preInit() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so an ImageTextEvent reaches this screen
        // while the crop screen is in front.
        EventBus.getDefault().register(this);
        cancelTv.setOnClickListener(this);
        captureBtn.setOnClickListener(this);
        muskView.setShowHeader(false);
        muskView.setShowNationalEmblem(false);
        cameraView.setWhiteBalance(WhiteBalance.DAYLIGHT);
        // Forwards to the private onPictureTaken, which clears capturing so the next tap can
        // capture again.
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(final byte[] jpeg) {
                CaptureActivity.this.onPictureTaken(jpeg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.capture_btn:
                takePicture();
                break;
        }
    }

    private void takePicture() {
        if (!capturing) {
            capturing = true;
            cameraView.capturePicture();
        }
    }

    private void onPictureTaken(byte[] imageBytes) {
        capturing = false;
        if (pictureSize == null) {
            pictureSize = cameraView.getPictureSize();
        }

        // The bytes must be set before the crop screen starts, since its initViews reads them to
        // load the image.
        CropImageActivity.setImageData(imageBytes);
        Logger.log("TAG", new String(imageBytes));
        startActivity(new Intent(this, CropImageActivity.class));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageCropComplete(ImageTextEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here releases the camera while another screen, such as the crop screen, is in
        // front.
        cameraView.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (cameraView != null) {
            // After destroy the field is nulled so nothing uses the released view afterwards.
            cameraView.destroy();
            cameraView = null;
        }
    }
}
