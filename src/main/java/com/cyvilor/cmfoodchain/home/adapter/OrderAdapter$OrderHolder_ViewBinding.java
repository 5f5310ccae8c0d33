/*
 * Fills each view field of an order row holder with the view found by its id under the row's root,
 * checking the view's type, and clears those fields again on unbind. ButterKnife.bind on an
 * OrderHolder uses this class, found by the holder's binary class name, so every field has its
 * view before the holder's constructor goes on.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class OrderAdapter$OrderHolder_ViewBinding implements Unbinder {
    private OrderAdapter.OrderHolder target;

    /**
     * Each lookup fails at once with an exception whose message names the field if the id is
     * missing from the row layout or its view has another type. A layout edit that drops or
     * retypes one of these views therefore breaks row creation.
     */
    public OrderAdapter$OrderHolder_ViewBinding(OrderAdapter.OrderHolder target, View source) {
        this.target = target;

        target.userIconIv = Utils.findRequiredViewAsType(source, R.id.user_icon_iv, "field 'userIconIv'", ImageView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
        target.goodsNumTv = Utils.findRequiredViewAsType(source, R.id.goods_num_tv, "field 'goodsNumTv'", TextView.class);
        target.openCloseCb = Utils.findRequiredViewAsType(source, R.id.open_close_cb, "field 'openCloseCb'", CheckBox.class);
        target.goodsDetailRv = Utils.findRequiredViewAsType(source, R.id.goods_detail_rv, "field 'goodsDetailRv'", RecyclerView.class);
        target.incomeNumTv = Utils.findRequiredViewAsType(source, R.id.income_num_tv, "field 'incomeNumTv'", TextView.class);
        target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
        target.tableNumTv = Utils.findRequiredViewAsType(source, R.id.table_num_tv, "field 'tableNumTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second unbind finds null and throws rather
        // than releasing the holder twice.
        OrderAdapter.OrderHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userIconIv = null;
        target.userNameTv = null;
        target.goodsNameTv = null;
        target.goodsNumTv = null;
        target.openCloseCb = null;
        target.goodsDetailRv = null;
        target.incomeNumTv = null;
        target.orderNumTv = null;
        target.tableNumTv = null;
        target.timeTv = null;
        target.remarksTv = null;
    }
}
