/*
 * Binds the 14 views of a take-out search row to the fields of its view holder, and sets them back
 * to null on unbind. The constructor resolves each id in the row view into the holder field of the
 * same name. unbind clears the same fields and the target reference. That null reference also
 * makes a second unbind throw.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class SearchAllOrderAdapter$TakeOutSearchViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. Its null value marks a binding that is already
     * released.
     */
    private SearchAllOrderAdapter.TakeOutSearchViewHolder target;

    /**
     * Each id must exist in source with the stated class. Otherwise the lookup throws an
     * IllegalStateException that quotes the field string, so a missing id fails at holder
     * creation.
     */
    public SearchAllOrderAdapter$TakeOutSearchViewHolder_ViewBinding(SearchAllOrderAdapter.TakeOutSearchViewHolder target, View source) {
        this.target = target;

        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvTransferOrder = Utils.findRequiredViewAsType(source, R.id.tv_transfer_order, "field 'tvTransferOrder'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
        target.tvGoodsTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_total_number, "field 'tvGoodsTotalNumber'", TextView.class);
        target.cbUpOrBottom = Utils.findRequiredViewAsType(source, R.id.cb_up_or_bottom, "field 'cbUpOrBottom'", CheckBox.class);
        target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
        target.llTotalMoneyTop = Utils.findRequiredViewAsType(source, R.id.ll_total_money_top, "field 'llTotalMoneyTop'", LinearLayout.class);
        target.rlRevealGood = Utils.findRequiredViewAsType(source, R.id.rl_reveal_good, "field 'rlRevealGood'", RelativeLayout.class);
        // The adapter reads this view's current adapter on each bind and reuses it, so the binding
        // must point at the nested goods list view.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
        target.tvTransferName = Utils.findRequiredViewAsType(source, R.id.tv_transfer_name, "field 'tvTransferName'", TextView.class);
        target.tvTransferReason = Utils.findRequiredViewAsType(source, R.id.tv_transfer_reason, "field 'tvTransferReason'", TextView.class);
        target.rlTransferInfo = Utils.findRequiredViewAsType(source, R.id.rl_transfer_info, "field 'rlTransferInfo'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SearchAllOrderAdapter.TakeOutSearchViewHolder target = this.target;
        // Repeating unbind on the same instance throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The list of nulled fields mirrors the bound list in the constructor. Keep both in step
        // when a view is added or removed.
        target.tvOrderTime = null;
        target.tvTransferOrder = null;
        target.tvOrderStatus = null;
        target.tvUserInfo = null;
        target.tvGoodsTotalNumber = null;
        target.cbUpOrBottom = null;
        target.tvOrderTotalPrice = null;
        target.llTotalMoneyTop = null;
        target.rlRevealGood = null;
        target.recyclerView = null;
        target.ivNotice = null;
        target.tvTransferName = null;
        target.tvTransferReason = null;
        target.rlTransferInfo = null;
    }
}
