/*
 * Connects the checkbox and the extra label of a category-choice row to the holder's fields, and
 * clears both on unbind. Because the stored holder is nulled at the start of unbind, a second call
 * throws.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CategoryChoiceAdapter$PermissionViewHolder_ViewBinding implements Unbinder {
    private CategoryChoiceAdapter.PermissionViewHolder holder;

    public CategoryChoiceAdapter$PermissionViewHolder_ViewBinding(CategoryChoiceAdapter.PermissionViewHolder holder, View view) {
        this.holder = holder;
        holder.permissionCb = Utils.findRequiredViewAsType(view, R.id.permission_cb, "field 'permissionCb'", CheckBox.class);
        // Both views are required; if the row layout lacks either id, creating the holder fails
        // immediately.
        holder.tvCertainly = Utils.findRequiredViewAsType(view, R.id.tv_certainly, "field 'tvCertainly'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryChoiceAdapter.PermissionViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.permissionCb = null;
        holder.tvCertainly = null;
    }
}
