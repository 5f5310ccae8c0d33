/*
 * Binds the single checkbox of one permission grid cell into a
 * RolePermissionSubAdapter.RolePermissionSubViewHolder by resource id and nulls it again on
 * unbind; the lookup throws if the id is absent or the view is not a CheckBox.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class RolePermissionSubAdapter$RolePermissionSubViewHolder_ViewBinding implements Unbinder {
    private RolePermissionSubAdapter.RolePermissionSubViewHolder target;

    public RolePermissionSubAdapter$RolePermissionSubViewHolder_ViewBinding(RolePermissionSubAdapter.RolePermissionSubViewHolder target, View source) {
        this.target = target;
        target.cbPermissionName = Utils.findRequiredViewAsType(source, R.id.cb_permission_name, "field 'cbPermissionName'", CheckBox.class);
    }

    @Override
    public void unbind() {
        RolePermissionSubAdapter.RolePermissionSubViewHolder target = this.target;
        if (target == null) {
            // A repeated unbind ends here, since the first call already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.cbPermissionName = null;
    }
}
