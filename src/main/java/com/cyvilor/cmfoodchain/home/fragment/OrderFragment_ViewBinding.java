/*
 * Fills the order screen's filter and list view fields from the fragment's root view by id,
 * checking each view's type, and sets them back to null on unbind.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class OrderFragment_ViewBinding implements Unbinder {
    private OrderFragment target;

    /**
     * A missing id or a view of another type fails at once with a message naming the field, so the
     * layout must keep all five of these views.
     */
    public OrderFragment_ViewBinding(OrderFragment target, View source) {
        this.target = target;

        target.dataCb = Utils.findRequiredViewAsType(source, R.id.data_cb, "field 'dataCb'", CheckBox.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        target.switchShopCb = Utils.findRequiredViewAsType(source, R.id.switch_shop_cb, "field 'switchShopCb'", CheckBox.class);
        target.switchShopLl = Utils.findRequiredViewAsType(source, R.id.switch_shop_ll, "field 'switchShopLl'", LinearLayout.class);
        target.orderRv = Utils.findRequiredViewAsType(source, R.id.order_rv, "field 'orderRv'", PullLoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of running twice.
        OrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dataCb = null;
        target.searchEt = null;
        target.switchShopCb = null;
        target.switchShopLl = null;
        target.orderRv = null;
    }
}
