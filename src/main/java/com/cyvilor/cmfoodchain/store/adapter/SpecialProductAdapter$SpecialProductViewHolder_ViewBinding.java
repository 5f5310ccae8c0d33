/*
 * Finds the product checkbox by id in a row view and stores it on the given holder. unbind clears
 * that reference again, so the holder's field is only set between construction and the single
 * unbind call.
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
public class SpecialProductAdapter$SpecialProductViewHolder_ViewBinding implements Unbinder {
    private SpecialProductAdapter.SpecialProductViewHolder target;

    public SpecialProductAdapter$SpecialProductViewHolder_ViewBinding(SpecialProductAdapter.SpecialProductViewHolder target, View source) {
        this.target = target;

        target.cbProductChoose = Utils.findRequiredViewAsType(source, R.id.cb_product_choose, "field 'cbProductChoose'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SpecialProductAdapter.SpecialProductViewHolder target = this.target;
        // A second unbind finds target already nulled and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cbProductChoose = null;

        this.target = null;
    }
}
