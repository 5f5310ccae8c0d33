/*
 * Shared base for screens that take an image from the album or camera and hand the file paths to
 * the subclass. onPermissionsGranted maps request codes to actions: 101 opens the album, 100 the
 * camera, 102 CaptureActivity, 103 the map, and 105 creates the photo directory. The album returns
 * with request code 2 and the camera with 1. handlePhotos then either sends the first path to
 * cropping or passes all paths to onPhotosChosen. The crop result arrives as an ImageTextEvent on
 * the main thread, which is why the activity registers with EventBus and unregisters in onDestroy.
 */
package com.cyvilor.cmfoodchain.base;

import android.Manifest;
import android.content.Intent;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.capture.CaptureActivity;
import com.cyvilor.cmfoodchain.capture.CropImageActivity;
import com.cyvilor.cmfoodchain.event.ImageTextEvent;
import com.cyvilor.cmfoodchain.store.activity.MapLocationActivity;
import com.cyvilor.cmfoodchain.store.dialog.ChoosePhotoDialog;
import com.cyvilor.cmfoodchain.utils.AppConstants;
import com.cyvilor.cmfoodchain.utils.FileUtils;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.yanzhenjie.permission.Permission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自适应公用的选择与拍照的权限申请与处理
 */
public abstract class BaseChoosePhotoActivity extends BaseTitleActivity {

    /**
     * Set to the photo directory once permission 105 is granted.
     */
    private String pendingPhotoPath;
    /**
     * One list is reused for single-path results and cleared before each one, so a subclass
     * receives the same instance every time.
     */
    private List<String> selectedPhotos = new ArrayList<>();
    /**
     * Created on the first camera launch. A camera result (code 1) is read only while this is
     * non-null.
     */
    protected MediaStoreCompat photoPicker;

    /**
     * 子类实现，选择图片后处理
     */
    protected abstract void onPhotosChosen(List<String> photoPath);

    /**
     * 子类需要裁剪时重载
     */
    protected boolean isCropEnabled() {
        // When true, handlePhotos sends the first chosen path to CropImageActivity instead of
        // straight to onPhotosChosen.
        return false;
    }

    /**
     * 子类可以重载,默认只能选一张
     */
    protected int getMaxSelectable() {
        // Passed to Matisse as the album selection limit.
        return 1;
    }

    /**
     * 显示选择图片的本地图片或者拍照界面
     */
    public void showPhotoDialog() {
        ChoosePhotoDialog fragment = ChoosePhotoDialog.newInstance();
        fragment.show(getSupportFragmentManager(), "tag_choose_photo");
    }

    @Override
    protected void registerEventBus() {
        // Registration is what lets onImageCropComplete receive crop results.
        EventBus.getDefault().register(this);
    }

    /**
     * 设置主页要处理的可能权限，这里代码可以高度共用
     *
     * @param permission 权限字段
     */
    public void checkPhotoPermission(String permission) {
        // Both branches request code 102 with camera and write-storage permissions.
        if ("system_picture".equals(permission)) {
            requestPermission(102,
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            requestPermission(102,
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public void requestAlbumPermission() {
        // A grant for 101 opens the album picker.
        requestPermission(101, Permission.STORAGE);
    }

    @Override
    protected void onPermissionsGranted(int requestCode, List<String> permissions) {
        super.onPermissionsGranted(requestCode, permissions);
        // Each granted request code starts one action, and unknown codes do nothing beyond the
        // base class handling.
        if (requestCode == 101) {
            //打开相册
            onCancel();
        } else if (requestCode == 100) {
            //拍照
            onDismissed();
        } else if (requestCode == 102) {
            startActivity(new Intent(this, CaptureActivity.class));
        } else if (requestCode == 103) {
            //地图定位获取权限
            startActivity(new Intent(this, MapLocationActivity.class));
        } else if (requestCode == 105) {
            //创建图片目录
            pendingPhotoPath = AppConstants.PHOTO_DIR;
            FileUtils.createDirectory(pendingPhotoPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            // Code 2 is the album result from Matisse, and an empty selection is dropped.
            if (requestCode == 2) {
                List<String> mSelectPath = Matisse.obtainPathResult(data);
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    handlePhotos(mSelectPath);
                }
            } else if (requestCode == 1 && photoPicker != null) {
                // The camera result is the file path the picker recorded when it dispatched the
                // capture intent.
                String fromCameraUri = photoPicker.getCurrentPhotoPath();
                selectedPhotos.clear();
                selectedPhotos.add(fromCameraUri);
                handlePhotos(selectedPhotos);
            }
        }
    }

    /**
     * 处理，是否需要裁剪
     */
    private void handlePhotos(List<String> photoPaths) {
        // Null or empty input returns without calling the subclass.
        if (photoPaths == null || photoPaths.isEmpty()) return;
        // Only the first path is cropped. For example, with three photos chosen and cropping on,
        // only the first is sent to cropping.
        if (isCropEnabled()) {
            Intent intent = new Intent(this, CropImageActivity.class);
            Logger.warn("path_url", photoPaths.get(0));
            intent.putExtra("photo_path", photoPaths.get(0));
            startActivity(intent);
        } else {
            onPhotosChosen(photoPaths);
        }
    }

    /**
     * 打开相机拍照
     */
    private void onDismissed() {
        // Reuses the existing picker so its recorded photo path survives until the result arrives.
        if (photoPicker == null) {
            photoPicker = new MediaStoreCompat(this);
        }
        // Uses public storage and the app's file provider authority to hand the capture URI to the
        // camera.
        photoPicker.setCaptureStrategy(new CaptureStrategy(true, "com.cyvilor.foodchain.fileprovider"));
        // The result comes back to onActivityResult with request code 1.
        photoPicker.dispatchCaptureIntent(this, 1);
    }

    /**
     * 打开相册选择图片
     */
    private void onCancel() {
        // Images only, numbered selection, limit taken from getMaxSelectable, orientation value 1
        // and thumbnails at 0.85 scale. The result returns with request code 2.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .maxSelectable(getMaxSelectable())
                .theme(R.style.Matisse_CM)
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(2);
    }

    /**
     * 事件处理，图片裁剪完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageCropComplete(ImageTextEvent event) {
        // A crop result replaces the reused list with the single cropped path and delivers it to
        // the subclass.
        if (event == null) return;
        selectedPhotos.clear();
        selectedPhotos.add(event.text);
        onPhotosChosen(selectedPhotos);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches the activity while it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
