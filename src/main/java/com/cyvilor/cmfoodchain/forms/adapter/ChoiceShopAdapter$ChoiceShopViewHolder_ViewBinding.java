/*
 * Fills the shop-name text field of one shop-choice row holder from its row view and clears it on
 * unbind, which throws if the binding was already cleared.
 */
package com.cyvilor.cmfoodchain.forms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ChoiceShopAdapter$ChoiceShopViewHolder_ViewBinding implements Unbinder {

    private ChoiceShopAdapter.ChoiceShopViewHolder holder;

    public ChoiceShopAdapter$ChoiceShopViewHolder_ViewBinding(ChoiceShopAdapter.ChoiceShopViewHolder holder, View view) {
        this.holder = holder;
        // Throws, naming tvShopName, if the layout has no TextView with this id.
        holder.tvShopName = Utils.findRequiredViewAsType(view, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    }

    @Override
    public void unbind() {
        ChoiceShopAdapter.ChoiceShopViewHolder holder = this.holder;
        if (holder == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.tvShopName = null;
    }
}
