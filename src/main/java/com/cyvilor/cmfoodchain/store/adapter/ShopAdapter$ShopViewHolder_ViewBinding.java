/*
 * Finds the one text view of a store row by resource id, assigns it to a
 * ShopAdapter.ShopViewHolder and clears it on unbind.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ShopAdapter$ShopViewHolder_ViewBinding implements Unbinder {
    private ShopAdapter.ShopViewHolder target;

    public ShopAdapter$ShopViewHolder_ViewBinding(ShopAdapter.ShopViewHolder target, View source) {
        this.target = target;
        target.tvProblemModule = Utils.findRequiredViewAsType(source, R.id.tv_problem_module, "field 'tvProblemModule'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopAdapter.ShopViewHolder target = this.target;
        if (target == null) {
            // Unbinding twice throws, since the first call nulls target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvProblemModule = null;
    }
}
