/*
 * Fills ShopNewFragment's seven view fields from the given root: two CheckBoxes, three TextViews,
 * a TabLayout and a RecyclerView, each looked up by id and cast to its type. Every lookup is
 * required, so the root must already contain all seven ids. unbind clears the target reference
 * first, so a second call throws IllegalStateException, and then nulls every field so the fragment
 * drops its references to these views.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ShopNewFragment_ViewBinding implements Unbinder {
    private ShopNewFragment target;

    public ShopNewFragment_ViewBinding(ShopNewFragment target, View source) {
        this.target = target;

        target.cbSwitchShop = Utils.findRequiredViewAsType(source, R.id.cb_switch_shop, "field 'cbSwitchShop'", CheckBox.class);
        target.cbEye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
        target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
        target.orderMoneyTv = Utils.findRequiredViewAsType(source, R.id.order_money_tv, "field 'orderMoneyTv'", TextView.class);
        target.averageNumTv = Utils.findRequiredViewAsType(source, R.id.average_num_tv, "field 'averageNumTv'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.recyclerViewShop = Utils.findRequiredViewAsType(source, R.id.recycler_view_shop, "field 'recyclerViewShop'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShopNewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbSwitchShop = null;
        target.cbEye = null;
        target.orderNumTv = null;
        target.orderMoneyTv = null;
        target.averageNumTv = null;
        target.tabLayout = null;
        target.recyclerViewShop = null;
    }
}
