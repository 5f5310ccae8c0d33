/*
 * Looks up the five views of one permission-section row by resource id and stores them in the
 * fields of a RolePermissionAdapter.RolePermissionViewHolder, then clears them again on unbind.
 * The holder's constructor starts this through ButterKnife.bind, so the fields are non-null from
 * construction until unbind.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class RolePermissionAdapter$RolePermissionViewHolder_ViewBinding implements Unbinder {
    private RolePermissionAdapter.RolePermissionViewHolder target;

    public RolePermissionAdapter$RolePermissionViewHolder_ViewBinding(RolePermissionAdapter.RolePermissionViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the inflated layout lacks the id or the view is not of
        // the given class; the quoted field name appears only in that error message.
        target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
        target.tvPermissionTip = Utils.findRequiredViewAsType(source, R.id.tv_permission_tip, "field 'tvPermissionTip'", TextView.class);
        target.cbAllChoice = Utils.findRequiredViewAsType(source, R.id.cb_all_choice, "field 'cbAllChoice'", CheckBox.class);
        target.recyclerViewPermission = Utils.findRequiredViewAsType(source, R.id.recycler_view_permission, "field 'recyclerViewPermission'", RecyclerView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        RolePermissionAdapter.RolePermissionViewHolder target = this.target;
        if (target == null) {
            // A second unbind fails here instead of silently passing, because the first call
            // already nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvPermission = null;
        target.tvPermissionTip = null;
        target.cbAllChoice = null;
        target.recyclerViewPermission = null;
        target.tvTip = null;
    }
}
