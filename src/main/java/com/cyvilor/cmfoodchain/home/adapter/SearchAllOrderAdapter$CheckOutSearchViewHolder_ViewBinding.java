/*
 * Binds the 23 views of a checkout search row to the fields of its view holder, and clears them
 * again on request. The constructor looks up each view by id inside the row view and stores it in
 * the holder field of the same name. unbind later sets those same fields to null and drops the
 * holder reference. The target field is the only state, and it also records whether the binding is
 * still live, so unbind can succeed only once per instance.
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

public class SearchAllOrderAdapter$CheckOutSearchViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. The constructor sets it and unbind sets it to null; unbind uses that
     * null to detect a second call.
     */
    private SearchAllOrderAdapter.CheckOutSearchViewHolder target;

    /**
     * source is expected to be the inflated checkout row. Each lookup throws an
     * IllegalStateException, quoting the field string, if the id is missing from source or the
     * view is not of the given class. A layout change that drops or retypes one of these ids
     * therefore fails when the holder is created, not later when the row is bound.
     */
    public SearchAllOrderAdapter$CheckOutSearchViewHolder_ViewBinding(SearchAllOrderAdapter.CheckOutSearchViewHolder target, View source) {
        this.target = target;

        target.userIconIv = Utils.findRequiredViewAsType(source, R.id.user_icon_iv, "field 'userIconIv'", ImageView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        target.subOrderIdTv = Utils.findRequiredViewAsType(source, R.id.sub_order_id_tv, "field 'subOrderIdTv'", TextView.class);
        target.linearOrderName = Utils.findRequiredViewAsType(source, R.id.linear_order_name, "field 'linearOrderName'", RelativeLayout.class);
        target.tvClickChose = Utils.findRequiredViewAsType(source, R.id.tv_click_chose, "field 'tvClickChose'", TextView.class);
        target.orderDescribeTv = Utils.findRequiredViewAsType(source, R.id.order_describe_tv, "field 'orderDescribeTv'", TextView.class);
        // Typed as CheckBox because the adapter calls setChecked on it. A different widget under
        // this id would fail the class check here.
        target.openCloseCb = Utils.findRequiredViewAsType(source, R.id.open_close_cb, "field 'openCloseCb'", CheckBox.class);
        target.goodsDetailRv = Utils.findRequiredViewAsType(source, R.id.goods_detail_rv, "field 'goodsDetailRv'", RecyclerView.class);
        target.tvPayableMoney = Utils.findRequiredViewAsType(source, R.id.tv_payable_money, "field 'tvPayableMoney'", TextView.class);
        target.tvDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'tvDiscounts'", TextView.class);
        target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rlDiscount'", RelativeLayout.class);
        target.tvPaidMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_paid_money_hint, "field 'tvPaidMoneyHint'", TextView.class);
        target.tvPaidMoney = Utils.findRequiredViewAsType(source, R.id.tv_paid_money, "field 'tvPaidMoney'", TextView.class);
        target.moneyNumTv = Utils.findRequiredViewAsType(source, R.id.money_num_tv, "field 'moneyNumTv'", TextView.class);
        target.tableNumTv = Utils.findRequiredViewAsType(source, R.id.table_num_tv, "field 'tableNumTv'", TextView.class);
        target.peopleNumTv = Utils.findRequiredViewAsType(source, R.id.people_num_tv, "field 'peopleNumTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
        target.tvMealNumber = Utils.findRequiredViewAsType(source, R.id.tv_meal_number, "field 'tvMealNumber'", TextView.class);
        target.tvMealStalls = Utils.findRequiredViewAsType(source, R.id.tv_meal_stalls, "field 'tvMealStalls'", TextView.class);
        target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
        target.tvPrintOrder = Utils.findRequiredViewAsType(source, R.id.tv_print_order, "field 'tvPrintOrder'", TextView.class);
        target.parentLl = Utils.findRequiredViewAsType(source, R.id.parent_ll, "field 'parentLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchAllOrderAdapter.CheckOutSearchViewHolder target = this.target;
        // A second call finds target already null and throws, rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means any later call reaches the check above.
        this.target = null;

        // Each field set in the constructor is nulled here. A view added to or removed from the
        // constructor needs a matching change in this list.
        target.userIconIv = null;
        target.userNameTv = null;
        target.subOrderIdTv = null;
        target.linearOrderName = null;
        target.tvClickChose = null;
        target.orderDescribeTv = null;
        target.openCloseCb = null;
        target.goodsDetailRv = null;
        target.tvPayableMoney = null;
        target.tvDiscounts = null;
        target.rlDiscount = null;
        target.tvPaidMoneyHint = null;
        target.tvPaidMoney = null;
        target.moneyNumTv = null;
        target.tableNumTv = null;
        target.peopleNumTv = null;
        target.timeTv = null;
        target.orderNumTv = null;
        target.tvMealNumber = null;
        target.tvMealStalls = null;
        target.remarksTv = null;
        target.tvPrintOrder = null;
        target.parentLl = null;
    }
}
