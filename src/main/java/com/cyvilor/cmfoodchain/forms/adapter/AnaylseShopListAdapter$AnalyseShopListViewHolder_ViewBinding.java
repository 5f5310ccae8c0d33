/*
 * Fills the checkbox field of one shop-list row holder from its row view, and clears it again on
 * unbind.
 */
package com.cyvilor.cmfoodchain.forms.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class AnaylseShopListAdapter$AnalyseShopListViewHolder_ViewBinding implements Unbinder {

    private AnaylseShopListAdapter.AnalyseShopListViewHolder holder;

    public AnaylseShopListAdapter$AnalyseShopListViewHolder_ViewBinding(AnaylseShopListAdapter.AnalyseShopListViewHolder holder, View view) {
        this.holder = holder;
        // Throws an exception naming commonCheckbox if the row view has no view with this id, or
        // if that view is not a CheckBox.
        holder.commonCheckbox = Utils.findRequiredViewAsType(view, R.id.common_checkbox, "field 'commonCheckbox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        AnaylseShopListAdapter.AnalyseShopListViewHolder holder = this.holder;
        if (holder == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.commonCheckbox = null;
    }
}
