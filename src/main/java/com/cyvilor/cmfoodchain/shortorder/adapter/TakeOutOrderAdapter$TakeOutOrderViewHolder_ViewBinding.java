/*
 * Wires the views of one take-out order card into a TakeOutOrderViewHolder and later releases
 * them. The constructor looks up each of the twenty-one views by its layout id under source and
 * stores it in the holder field of the same name. unbind() sets those same fields back to null.
 * The constructor runs once per holder, and unbind() may follow at most once.
 */
package com.cyvilor.cmfoodchain.shortorder.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class TakeOutOrderAdapter$TakeOutOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is non-null from construction until unbind(), so null here means the
   * bindings were already released.
   */
  private TakeOutOrderAdapter.TakeOutOrderViewHolder target;

  /**
   * source is the inflated card root, and every lookup searches beneath it. The string argument
   * names the field in the exception findRequiredViewAsType throws when an id is missing or its
   * view has another class. So the layout must contain every id below with the declared widget
   * type.
   */
  public TakeOutOrderAdapter$TakeOutOrderViewHolder_ViewBinding(TakeOutOrderAdapter.TakeOutOrderViewHolder target,
      View source) {
    this.target = target;

    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvAutoCancelSecond = Utils.findRequiredViewAsType(source, R.id.tv_auto_cancel_second, "field 'tvAutoCancelSecond'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    target.tvGoodsTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_total_number, "field 'tvGoodsTotalNumber'", TextView.class);
    // Unlike its neighbours, this lookup expects a CheckBox, so cb_up_or_bottom must be a CheckBox
    // in the layout.
    target.cbUpOrBottom = Utils.findRequiredViewAsType(source, R.id.cb_up_or_bottom, "field 'cbUpOrBottom'", CheckBox.class);
    target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
    target.llTotalMoneyTop = Utils.findRequiredViewAsType(source, R.id.ll_total_money_top, "field 'llTotalMoneyTop'", LinearLayout.class);
    target.rlRevealGood = Utils.findRequiredViewAsType(source, R.id.rl_reveal_good, "field 'rlRevealGood'", RelativeLayout.class);
    // Nested goods list; the holder's constructor gives it a layout manager right after binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvReceiveOrder = Utils.findRequiredViewAsType(source, R.id.tv_receive_order, "field 'tvReceiveOrder'", TextView.class);
    target.tvRefuseOrder = Utils.findRequiredViewAsType(source, R.id.tv_refuse_order, "field 'tvRefuseOrder'", TextView.class);
    target.tvTransferOrder = Utils.findRequiredViewAsType(source, R.id.tv_transfer_order, "field 'tvTransferOrder'", TextView.class);
    target.tvNavigation = Utils.findRequiredViewAsType(source, R.id.tv_navigation, "field 'tvNavigation'", TextView.class);
    target.tvCallPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
    target.llOrderOperate = Utils.findRequiredViewAsType(source, R.id.ll_order_operate, "field 'llOrderOperate'", LinearLayout.class);
    target.tvTransferName = Utils.findRequiredViewAsType(source, R.id.tv_transfer_name, "field 'tvTransferName'", TextView.class);
    target.tvTransferReason = Utils.findRequiredViewAsType(source, R.id.tv_transfer_reason, "field 'tvTransferReason'", TextView.class);
    target.rlTransferInfo = Utils.findRequiredViewAsType(source, R.id.rl_transfer_info, "field 'rlTransferInfo'", RelativeLayout.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before the views are nulled, so a second unbind()
    // sees null and throws instead of running again.
    TakeOutOrderAdapter.TakeOutOrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference stops the holder from retaining the card's view tree. Any later
    // use of these fields on the holder meets null.
    target.tvGetCode = null;
    target.tvOrderTime = null;
    target.tvAutoCancelSecond = null;
    target.tvOrderStatus = null;
    target.tvUserInfo = null;
    target.tvGoodsTotalNumber = null;
    target.cbUpOrBottom = null;
    target.tvOrderTotalPrice = null;
    target.llTotalMoneyTop = null;
    target.rlRevealGood = null;
    target.recyclerView = null;
    target.tvReceiveOrder = null;
    target.tvRefuseOrder = null;
    target.tvTransferOrder = null;
    target.tvNavigation = null;
    target.tvCallPhone = null;
    target.llOrderOperate = null;
    target.tvTransferName = null;
    target.tvTransferReason = null;
    target.rlTransferInfo = null;
    target.tvSerialNumber = null;
  }
}
