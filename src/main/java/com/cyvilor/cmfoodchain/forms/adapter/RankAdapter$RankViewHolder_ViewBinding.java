/*
 * Fills the rank, goods name, shop name and price text fields of one ranking row holder from its
 * row view, and nulls them on unbind.
 */
package com.cyvilor.cmfoodchain.forms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class RankAdapter$RankViewHolder_ViewBinding implements Unbinder {

    private RankAdapter.RankViewHolder holder;

    public RankAdapter$RankViewHolder_ViewBinding(RankAdapter.RankViewHolder holder, View view) {
        this.holder = holder;
        // Each lookup throws, naming the field, if the id is missing or the view is not a
        // TextView.
        holder.tvRank = Utils.findRequiredViewAsType(view, R.id.tv_rank, "field 'tvRank'", TextView.class);
        holder.tvGoodsName = Utils.findRequiredViewAsType(view, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        holder.tvShopName = Utils.findRequiredViewAsType(view, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        holder.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        RankAdapter.RankViewHolder holder = this.holder;
        // The holder reference is the only sign that the fields are still bound, so its absence
        // means unbind already ran.
        if (holder == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.tvRank = null;
        holder.tvGoodsName = null;
        holder.tvShopName = null;
        holder.tvPrice = null;
    }
}
