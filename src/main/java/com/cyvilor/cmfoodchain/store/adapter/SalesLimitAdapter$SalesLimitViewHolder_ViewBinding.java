/*
 * Attaches the three text views of one sales-limit row to a SalesLimitAdapter.SalesLimitViewHolder
 * by resource id and releases them on unbind, so the holder's fields stay set from construction
 * until unbind is called once.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class SalesLimitAdapter$SalesLimitViewHolder_ViewBinding implements Unbinder {
    private SalesLimitAdapter.SalesLimitViewHolder target;

    public SalesLimitAdapter$SalesLimitViewHolder_ViewBinding(SalesLimitAdapter.SalesLimitViewHolder target, View source) {
        this.target = target;
        // Each lookup throws at once if item_sales_limit lacks the id or the view is not a
        // TextView, rather than leaving a null field.
        target.tvPortNumber = Utils.findRequiredViewAsType(source, R.id.tv_port_number, "field 'tvPortNumber'", TextView.class);
        target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
        target.tvSalesLimit = Utils.findRequiredViewAsType(source, R.id.tv_sales_limit, "field 'tvSalesLimit'", TextView.class);
    }

    @Override
    public void unbind() {
        SalesLimitAdapter.SalesLimitViewHolder target = this.target;
        if (target == null) {
            // A second unbind is rejected here because target is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvPortNumber = null;
        target.tvCategoryName = null;
        target.tvSalesLimit = null;
    }
}
