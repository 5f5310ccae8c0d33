/*
 * Finds the checkbox by id in a row view and assigns it to the holder. unbind clears that field
 * and the stored target, after which the binding cannot be used again.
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
public class StoreAnalyseChoiceAdapter$PermissionViewHolder_ViewBinding implements Unbinder {
    private StoreAnalyseChoiceAdapter.PermissionViewHolder target;

    public StoreAnalyseChoiceAdapter$PermissionViewHolder_ViewBinding(StoreAnalyseChoiceAdapter.PermissionViewHolder target, View source) {
        this.target = target;

        target.permissionCb = Utils.findRequiredViewAsType(source, R.id.permission_cb, "field 'permissionCb'", CheckBox.class);
    }

    @Override
    public void unbind() {
        StoreAnalyseChoiceAdapter.PermissionViewHolder target = this.target;
        // target is cleared at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.permissionCb = null;

        this.target = null;
    }
}
