/*
 * Fills the shop-name, money and order-count text fields of one overview row holder from its row
 * view, and nulls all three on unbind.
 */
package com.cyvilor.cmfoodchain.forms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class PandectAdapter$PandectViewHolder_ViewBinding implements Unbinder {

    private PandectAdapter.PandectViewHolder holder;

    public PandectAdapter$PandectViewHolder_ViewBinding(PandectAdapter.PandectViewHolder holder, View view) {
        this.holder = holder;
        holder.tvShopName = Utils.findRequiredViewAsType(view, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        holder.tvMoney = Utils.findRequiredViewAsType(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // If any of the three ids is missing from the row layout, or is bound to a view that is
        // not a TextView, this constructor throws with the field name in the message.
        holder.tvOrderNumber = Utils.findRequiredViewAsType(view, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        PandectAdapter.PandectViewHolder holder = this.holder;
        if (holder == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The holder reference is cleared first, so a second unbind finds null and throws.
        this.holder = null;
        holder.tvShopName = null;
        holder.tvMoney = null;
        holder.tvOrderNumber = null;
    }
}
