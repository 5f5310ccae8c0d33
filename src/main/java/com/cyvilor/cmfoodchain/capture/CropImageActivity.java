/*
 * Crop screen that loads a picture, from the static bytes CaptureActivity leaves through
 * setImageData or else from a file path in the photo_path extra, and lets the user rotate and crop
 * it. On confirm the crop runs asynchronously; on success a single worker thread saves the bitmap
 * as a PNG file and sends a what 1 message with the path and bitmap through handler. handleMessage
 * then posts an ImageTextEvent and finishes. The shared bytes are cleared when a crop ends,
 * whether it succeeds or fails, and when the activity is destroyed.
 */
package com.cyvilor.cmfoodchain.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.common.CommonLoadingDialog;
import com.cyvilor.cmfoodchain.event.ImageTextEvent;
import com.cyvilor.cmfoodchain.utils.ActivityHandler;
import com.cyvilor.cmfoodchain.utils.AppConstants;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.otaliastudios.cameraview.CameraUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class CropImageActivity extends BaseActivity implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {
    @BindView(R.id.crop_image_view)
    CropImageView cropImageView;
    @BindView(R.id.cancel_crop_tv)
    TextView cancelCropTv;
    @BindView(R.id.crop_confirm_tv)
    TextView cropConfirmTv;
    @BindView(R.id.rotate_iv)
    ImageView rotateIv;

    /**
     * Built on this activity; the crop worker sends its what 1 result through it.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    /**
     * One thread, so saves run in order; it is shut down in onDestroy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Static so CaptureActivity can leave the picture before this activity exists; it outlives any
     * one instance until cleared.
     */
    private static byte[] pendingImageData;
    /**
     * From the photo_path extra; used only when no bytes are pending.
     */
    private String photoPath;

    @Override
    public void handleMessage(Message msg) {
        // Only what 1 with a payload is handled: the worker's Pair of saved path and bitmap. The
        // event is posted before finish so CaptureActivity closes as well.
        if (msg.what == 1 && msg.obj != null) {
            // With false, this dismisses the loading dialog shown on confirm.
            showLoading(false);
            Pair<String, Bitmap> pair = (Pair<String, Bitmap>) msg.obj;
            String path = pair.first;
            Bitmap bitmap = pair.second;
            EventBus.getDefault().post(new ImageTextEvent(path, bitmap));
            finish();
        }
    }

    public static void setImageData(byte[] data) {
        Logger.log("TAG", "setImage" + new String(data));
        // Replaces any bytes left by an earlier capture.
        pendingImageData = data == null ? null : data;
    }

    @Override
    protected void preInit() {
        Intent intent = getIntent();
        if (intent != null) {
            photoPath = intent.getStringExtra("photo_path");
            Logger.log("CropImageActivity", ">>>>>>>>>>>>>>>>>>>>>>" + photoPath);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_image_full_crop;
    }

    @Override
    protected void initViews() {
        rotateIv.setOnClickListener(this);
        cancelCropTv.setOnClickListener(this);
        cropConfirmTv.setOnClickListener(this);
        loadImage();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rotate_iv:
                if (cropImageView != null) {
                    // Each tap turns the image a further 90 degrees.
                    cropImageView.rotateImage(90);
                }
                break;
            case R.id.cancel_crop_tv:
                finish();
                break;
            case R.id.crop_confirm_tv:
                if (cropImageView != null) {
                    showLoading(true);
                    // The result arrives in onCropImageComplete, which is attached only between
                    // onStart and onStop.
                    cropImageView.getCroppedImageAsync();
                }
                break;
        }
    }

    private void loadImage() {
        // Bytes win over photoPath when both are present.
        byte[] rawImageData = pendingImageData == null ? null : pendingImageData;
        if (rawImageData != null) {
            // Decoded to at most 1000 by 1000, then turned 270 degrees once the bitmap is set.
            CameraUtils.decodeBitmap(rawImageData, 1000, 1000, new CameraUtils.BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap out) {
                    cropImageView.setImageBitmap(out);
                    cropImageView.rotateImage(270);
                }
            });
        } else if (!TextUtils.isEmpty(photoPath)) {
            // Sized by override to the screen width, with the memory and disk caches skipped so a
            // file rewritten at the same path is read fresh.
            Glide.with(this).asBitmap().load(photoPath).override(ScreenUtils.getScreenWidth()).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                    cropImageView.setImageBitmap(resource);
                }
            });
        } else {
            // With no bytes and no path there is nothing to crop, so the screen shows a toast and
            // closes.
            Toast.makeText(this, "获取图片错误", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (cropImageView != null) {
            // Listeners are attached only while started and dropped again in onStop.
            cropImageView.setOnSetImageUriCompleteListener(this);
            cropImageView.setOnCropImageCompleteListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cropImageView != null) {
            cropImageView.setOnSetImageUriCompleteListener(null);
            cropImageView.setOnCropImageCompleteListener(null);
        }
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // Only an error ends the screen; a successful load needs nothing here.
        if (error != null) {
            Toast.makeText(this, "图片加载出错", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        if (result.getError() == null) {
            // Saving runs off the main thread; the result comes back as a what 1 message.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    pendingImageData = null;
                    Bitmap bitmap = result.getBitmap();
                    // The file name is the current time in milliseconds followed by cropper.png,
                    // e.g. 12345cropper.png in IMAGE_DIR.
                    String path = AppUtils.saveBitmapToFile(bitmap, AppConstants.IMAGE_DIR, System.currentTimeMillis() + "cropper.png");
                    Pair<String, Bitmap> pair = new Pair<>(path, bitmap);
                    handler.obtainMessage(1, pair).sendToTarget();
                }
            });
        } else {
            // On failure the bytes are dropped, the dialog is dismissed and the screen stays open
            // for another try.
            pendingImageData = null;
            showLoading(false);
            Toast.makeText(this, "图片裁剪出错", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps one dialog under a fixed tag, creating it with the processing text and cancelable set
     * when none exists; with false it dismisses that dialog.
     */
    private void showLoading(boolean show) {
        Fragment tag = getSupportFragmentManager().findFragmentByTag("tag_loading_dialog");
        CommonLoadingDialog commonLoadingDialog = tag == null ? CommonLoadingDialog.newInstance(getString(R.string.text_process), true) : (CommonLoadingDialog) tag;
        if (show && !commonLoadingDialog.isAdded()) {
            commonLoadingDialog.show(getSupportFragmentManager(), "tag_loading_dialog");
        } else {
            commonLoadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (executor != null) executor.shutdown();
        // Clears the static bytes so a later instance does not find this picture.
        pendingImageData = null;
    }
}
