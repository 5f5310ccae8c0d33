/*
 * Looks up the checkbox by id in the row view and places it on the holder. unbind nulls it and
 * drops the target, so a binding serves one holder once.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

/**
 * ButterKnife
 */
public class StoreChoiceAdapter$PermissionViewHolder_ViewBinding implements Unbinder {
    private StoreChoiceAdapter.PermissionViewHolder target;

    public StoreChoiceAdapter$PermissionViewHolder_ViewBinding(StoreChoiceAdapter.PermissionViewHolder target, View source) {
        this.target = target;

        target.permissionCb = Utils.findRequiredViewAsType(source, R.id.permission_cb, "field 'permissionCb'", CheckBox.class);
    }

    @Override
    public void unbind() {
        StoreChoiceAdapter.PermissionViewHolder target = this.target;
        // Because target is nulled below, calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.permissionCb = null;

        this.target = null;
    }
}
