/*
 * Binds the two text views of a port-category row to the holder's fields, and clears them again on
 * an unbind that may run only once.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class PortCategoryAdapter$PortCategoryViewHolder_ViewBinding implements Unbinder {
    private PortCategoryAdapter.PortCategoryViewHolder target;

    public PortCategoryAdapter$PortCategoryViewHolder_ViewBinding(PortCategoryAdapter.PortCategoryViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or is not a TextView, and
        // the quoted field name goes into that error message.
        target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
        target.tvPortNumber = Utils.findRequiredViewAsType(source, R.id.tv_port_number, "field 'tvPortNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        PortCategoryAdapter.PortCategoryViewHolder target = this.target;
        // Clearing target before the fields makes a second unbind fail here instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCategoryName = null;
        target.tvPortNumber = null;
    }
}
