/*
 * Attaches 28 views of OrderDetailsActivity to its fields and clears them in unbind. They cover
 * the back icon, the bottom action bar, the desk row and goods list, and the order facts with
 * their rows. They also cover the money lines for total, payable, discounts and paid, plus the
 * remark, people count, serial number and add-dish views. The class implements Unbinder itself
 * with no parent binding, so unlike the title-activity bindings nothing else is called in unbind.
 * Every field filled in the constructor is nulled in unbind, so both lists must be changed
 * together when a view is added or removed.
 */
package com.cyvilor.cmfoodchain.order.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    this.target = target;

    // The back icon is bound here directly, since there is no title base binding to supply it.
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    // Bottom action bar: return-dish, commit, print and pay buttons, followed by their container.
    target.tvReturnDish = Utils.findRequiredViewAsType(source, R.id.tv_return_dish, "field 'tvReturnDish'", TextView.class);
    target.tvCommitOrder = Utils.findRequiredViewAsType(source, R.id.tv_commit_order, "field 'tvCommitOrder'", TextView.class);
    target.tvPrintOrder = Utils.findRequiredViewAsType(source, R.id.tv_print_order, "field 'tvPrintOrder'", TextView.class);
    target.tvPayOrder = Utils.findRequiredViewAsType(source, R.id.tv_pay_order, "field 'tvPayOrder'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Desk row with its modify icon, followed by the list of ordered goods.
    target.tvOrderDesk = Utils.findRequiredViewAsType(source, R.id.tv_order_desk, "field 'tvOrderDesk'", TextView.class);
    target.ivModifyDesk = Utils.findRequiredViewAsType(source, R.id.iv_modify_desk, "field 'ivModifyDesk'", ImageView.class);
    target.rvOrderDetail = Utils.findRequiredViewAsType(source, R.id.rv_order_detail, "field 'rvOrderDetail'", RecyclerView.class);
    target.tvLookSpec = Utils.findRequiredViewAsType(source, R.id.tv_look_spec, "field 'tvLookSpec'", TextView.class);
    // Order facts: number, time, checkout person and pay way, each with the row that holds it
    // where one exists.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvCheckoutPerson = Utils.findRequiredViewAsType(source, R.id.tv_checkout_person, "field 'tvCheckoutPerson'", TextView.class);
    target.llCheckoutPerson = Utils.findRequiredViewAsType(source, R.id.ll_checkout_person, "field 'llCheckoutPerson'", LinearLayout.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.llPayWays = Utils.findRequiredViewAsType(source, R.id.ll_pay_ways, "field 'llPayWays'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    // People-count text and row, the add-dish button and the root layout.
    target.tvFixPeople = Utils.findRequiredViewAsType(source, R.id.tv_fix_people, "field 'tvFixPeople'", TextView.class);
    target.llFixPeople = Utils.findRequiredViewAsType(source, R.id.ll_fix_people, "field 'llFixPeople'", LinearLayout.class);
    target.tvAddDish = Utils.findRequiredViewAsType(source, R.id.tv_add_dish, "field 'tvAddDish'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // Amount lines for payable money, discounts and paid money, then the serial number and the
    // paid-money hint.
    target.tvPayableMoney = Utils.findRequiredViewAsType(source, R.id.tv_payable_money, "field 'tvPayableMoney'", TextView.class);
    target.tvDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'tvDiscounts'", TextView.class);
    target.tvPaidMoney = Utils.findRequiredViewAsType(source, R.id.tv_paid_money, "field 'tvPaidMoney'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
    target.tvPaidMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_paid_money_hint, "field 'tvPaidMoneyHint'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // The first unbind clears target, so calling it again throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree once it is unbound.
    target.titleBackIv = null;
    target.tvReturnDish = null;
    target.tvCommitOrder = null;
    target.tvPrintOrder = null;
    target.tvPayOrder = null;
    target.llBottom = null;
    target.tvOrderDesk = null;
    target.ivModifyDesk = null;
    target.rvOrderDetail = null;
    target.tvLookSpec = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.tvCheckoutPerson = null;
    target.llCheckoutPerson = null;
    target.tvPayWay = null;
    target.llPayWays = null;
    target.tvRemark = null;
    target.tvOrderMoney = null;
    target.llRemark = null;
    target.tvFixPeople = null;
    target.llFixPeople = null;
    target.tvAddDish = null;
    target.rlRoot = null;
    target.tvPayableMoney = null;
    target.tvDiscounts = null;
    target.tvPaidMoney = null;
    target.tvSn = null;
    target.tvPaidMoneyHint = null;
  }
}
