/*
 * Fills CaptureActivity's four view fields, including the CameraView and MuskView, from a source
 * view by id, each required and cast to its field's type. unbind nulls them once; a second call
 * throws IllegalStateException because target is already cleared.
 */
package com.cyvilor.cmfoodchain.capture;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.view.MuskView;
import com.otaliastudios.cameraview.CameraView;

public class CaptureActivity_ViewBinding implements Unbinder {
    private CaptureActivity target;

    public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
        this.target = target;

        target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
        target.captureBtn = Utils.findRequiredViewAsType(source, R.id.capture_btn, "field 'captureBtn'", ImageButton.class);
        target.muskView = Utils.findRequiredViewAsType(source, R.id.musk_view, "field 'muskView'", MuskView.class);
    }

    @Override
    public void unbind() {
        CaptureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind fail.
        this.target = null;

        target.cancelTv = null;
        target.cameraView = null;
        target.captureBtn = null;
        target.muskView = null;
    }
}
