/*
 * Fills CropImageActivity's four view fields (the CropImageView, two text buttons and the rotate
 * icon) from a source view by id, each required and cast to its field's type. unbind nulls them
 * once; a second call throws IllegalStateException since target is cleared first.
 */
package com.cyvilor.cmfoodchain.capture;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropImageActivity_ViewBinding implements Unbinder {
    private CropImageActivity target;

    public CropImageActivity_ViewBinding(CropImageActivity target, View source) {
        this.target = target;

        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.crop_image_view, "field 'cropImageView'", CropImageView.class);
        target.cancelCropTv = Utils.findRequiredViewAsType(source, R.id.cancel_crop_tv, "field 'cancelCropTv'", TextView.class);
        target.cropConfirmTv = Utils.findRequiredViewAsType(source, R.id.crop_confirm_tv, "field 'cropConfirmTv'", TextView.class);
        target.rotateIv = Utils.findRequiredViewAsType(source, R.id.rotate_iv, "field 'rotateIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        CropImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind fail.
        this.target = null;

        target.cropImageView = null;
        target.cancelCropTv = null;
        target.cropConfirmTv = null;
        target.rotateIv = null;
    }
}
