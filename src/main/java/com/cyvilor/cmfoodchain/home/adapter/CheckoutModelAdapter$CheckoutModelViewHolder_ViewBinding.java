/*
 * Binds a CheckoutModelViewHolder to its order card layout: the constructor resolves twenty
 * required views by id into the holder's fields, sixteen TextViews plus one ImageView, one
 * CheckBox, one RecyclerView and one RelativeLayout, and unbind nulls each of them. The
 * constructor must run before unbind, and unbind succeeds only once per instance.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CheckoutModelAdapter$CheckoutModelViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; cleared by unbind so that a second unbind can be detected.
   */
  private CheckoutModelAdapter.CheckoutModelViewHolder target;

  public CheckoutModelAdapter$CheckoutModelViewHolder_ViewBinding(
      CheckoutModelAdapter.CheckoutModelViewHolder target, View source) {
    this.target = target;

    // Each lookup checks that the id exists in the card layout and that the view has the expected
    // type, failing with the quoted field name otherwise.
    target.userIconIv =
        Utils.findRequiredViewAsType(source, R.id.user_icon_iv, "field 'userIconIv'", ImageView.class);
    target.userNameTv =
        Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.orderDescribeTv =
        Utils.findRequiredViewAsType(source, R.id.order_describe_tv, "field 'orderDescribeTv'", TextView.class);
    target.openCloseCb =
        Utils.findRequiredViewAsType(source, R.id.open_close_cb, "field 'openCloseCb'", CheckBox.class);
    // This nested list is the one the holder constructor gives its non-scrolling layout manager,
    // which works because these lookups have finished by the time bind returns.
    target.goodsDetailRv =
        Utils.findRequiredViewAsType(source, R.id.goods_detail_rv, "field 'goodsDetailRv'", RecyclerView.class);
    target.moneyNumTv =
        Utils.findRequiredViewAsType(source, R.id.money_num_tv, "field 'moneyNumTv'", TextView.class);
    target.orderNumTv =
        Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.tableNumTv =
        Utils.findRequiredViewAsType(source, R.id.table_num_tv, "field 'tableNumTv'", TextView.class);
    target.timeTv =
        Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.remarksTv =
        Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.tvPrintOrder =
        Utils.findRequiredViewAsType(source, R.id.tv_print_order, "field 'tvPrintOrder'", TextView.class);
    target.tvMealNumber =
        Utils.findRequiredViewAsType(source, R.id.tv_meal_number, "field 'tvMealNumber'", TextView.class);
    target.tvMealStalls =
        Utils.findRequiredViewAsType(source, R.id.tv_meal_stalls, "field 'tvMealStalls'", TextView.class);
    target.peopleNumTv =
        Utils.findRequiredViewAsType(source, R.id.people_num_tv, "field 'peopleNumTv'", TextView.class);
    target.subOrderIdTv =
        Utils.findRequiredViewAsType(source, R.id.sub_order_id_tv, "field 'subOrderIdTv'", TextView.class);
    target.tvPayableMoney =
        Utils.findRequiredViewAsType(source, R.id.tv_payable_money, "field 'tvPayableMoney'", TextView.class);
    target.tvDiscounts =
        Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'tvDiscounts'", TextView.class);
    target.tvPaidMoney =
        Utils.findRequiredViewAsType(source, R.id.tv_paid_money, "field 'tvPaidMoney'", TextView.class);
    target.tvPaidMoneyHint =
        Utils.findRequiredViewAsType(source, R.id.tv_paid_money_hint, "field 'tvPaidMoneyHint'", TextView.class);
    // rlDiscount is the container the order adapter hides when there is no discount, so the
    // discount label and tvDiscounts disappear together.
    target.rlDiscount =
        Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rlDiscount'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CheckoutModelAdapter.CheckoutModelViewHolder target = this.target;
    // Throws on a second unbind rather than nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any access to the holder's views fails, so unbind belongs only after
    // the holder will no longer be bound.
    target.userIconIv = null;
    target.userNameTv = null;
    target.orderDescribeTv = null;
    target.openCloseCb = null;
    target.goodsDetailRv = null;
    target.moneyNumTv = null;
    target.orderNumTv = null;
    target.tableNumTv = null;
    target.timeTv = null;
    target.remarksTv = null;
    target.tvPrintOrder = null;
    target.tvMealNumber = null;
    target.tvMealStalls = null;
    target.peopleNumTv = null;
    target.subOrderIdTv = null;
    target.tvPayableMoney = null;
    target.tvDiscounts = null;
    target.tvPaidMoney = null;
    target.tvPaidMoneyHint = null;
    target.rlDiscount = null;
  }
}
