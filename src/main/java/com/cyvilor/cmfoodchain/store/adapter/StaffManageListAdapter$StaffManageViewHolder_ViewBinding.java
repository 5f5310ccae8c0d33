/*
 * Finds the eight views of a staff row by id and assigns them to the holder's fields, each cast to
 * its TextView or ImageView type. unbind nulls every one of those fields and then its own target,
 * so the holder's view references last only until unbind runs. Each lookup is a required one, so a
 * row layout lacking any of these ids fails during construction rather than leaving a field null.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

/**
 * ButterKnife
 */
public class StaffManageListAdapter$StaffManageViewHolder_ViewBinding implements Unbinder {
    private StaffManageListAdapter.StaffManageViewHolder target;

    public StaffManageListAdapter$StaffManageViewHolder_ViewBinding(StaffManageListAdapter.StaffManageViewHolder target, View source) {
        this.target = target;

        target.tvStaffName = Utils.findRequiredViewAsType(source, R.id.tv_staff_name, "field 'tvStaffName'", TextView.class);
        target.tvStaffMobile = Utils.findRequiredViewAsType(source, R.id.tv_staff_mobile, "field 'tvStaffMobile'", TextView.class);
        target.tvStaffRole = Utils.findRequiredViewAsType(source, R.id.tv_staff_role, "field 'tvStaffRole'", TextView.class);
        target.tvStaffEdit = Utils.findRequiredViewAsType(source, R.id.tv_staff_edit, "field 'tvStaffEdit'", TextView.class);
        target.tvStaffForbidden = Utils.findRequiredViewAsType(source, R.id.tv_staff_forbidden, "field 'tvStaffForbidden'", TextView.class);
        target.tvStaffDelete = Utils.findRequiredViewAsType(source, R.id.tv_staff_delete, "field 'tvStaffDelete'", TextView.class);
        target.ivDisable = Utils.findRequiredViewAsType(source, R.id.iv_disable, "field 'ivDisable'", ImageView.class);
        target.tvNoAuthority = Utils.findRequiredViewAsType(source, R.id.tv_no_authority, "field 'tvNoAuthority'", TextView.class);
    }

    @Override
    public void unbind() {
        StaffManageListAdapter.StaffManageViewHolder target = this.target;
        // target is nulled at the end of unbind, so a repeat call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvStaffName = null;
        target.tvStaffMobile = null;
        target.tvStaffRole = null;
        target.tvStaffEdit = null;
        target.tvStaffForbidden = null;
        target.tvStaffDelete = null;
        target.ivDisable = null;
        target.tvNoAuthority = null;

        this.target = null;
    }
}
