/*
 * Binds the views of the transaction record detail screen from a layout root into the fields of
 * TransactionRecordDetailActivity, and clears them again on unbind. The constructor first lets the
 * base binding attach the title-bar views. It then looks up each id under the given source view
 * and assigns the result to the matching activity field. unbind() nulls the same fields and then
 * calls the base unbind, so clearing runs in the reverse order of binding. The target field is the
 * only state: it is non-null from construction until the first unbind, and a second unbind throws.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class TransactionRecordDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set in the constructor and nulled at the start of unbind(). A null value is how a repeated
   * unbind is detected, and clearing it means this binding no longer keeps the activity reachable.
   */
  private TransactionRecordDetailActivity target;

  /**
   * source must be a view tree that contains every id looked up below. ButterKnife's
   * findRequiredViewAsType throws IllegalStateException when an id is missing or its view is not
   * of the requested class. A layout change that drops or retypes any of these views therefore
   * fails here, at bind time, instead of as a later NullPointerException inside the activity.
   */
  public TransactionRecordDetailActivity_ViewBinding(TransactionRecordDetailActivity target,
      View source) {
    // The base class binds its own views first, so the activity's title-bar fields are already set
    // when the fields below are assigned.
    super(target, source);

    this.target = target;

    // The quoted string is used only to build the exception message when the lookup fails. It
    // names the activity field that could not be bound.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    // The class argument must match the widget type declared in the layout. For example, if
    // recycler_view_goods were declared as a ListView, this call would throw instead of returning
    // a RecyclerView.
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recycler_view_goods, "field 'recyclerViewGoods'", RecyclerView.class);
    target.cbDevelop = Utils.findRequiredViewAsType(source, R.id.cb_develop, "field 'cbDevelop'", CheckBox.class);
    // Many entries come in pairs: a TextView with a tv_ id and a RelativeLayout with an rl_ id
    // sharing the same stem, such as tv_original_price and rl_original_price. Both members of each
    // pair must be present in the layout, since each is looked up as required.
    target.rlDevelopRetract = Utils.findRequiredViewAsType(source, R.id.rl_develop_retract, "field 'rlDevelopRetract'", RelativeLayout.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.rlOriginalPrice = Utils.findRequiredViewAsType(source, R.id.rl_original_price, "field 'rlOriginalPrice'", RelativeLayout.class);
    target.tvPreferentialAmount = Utils.findRequiredViewAsType(source, R.id.tv_preferential_amount, "field 'tvPreferentialAmount'", TextView.class);
    target.rlPreferentialAmount = Utils.findRequiredViewAsType(source, R.id.rl_preferential_amount, "field 'rlPreferentialAmount'", RelativeLayout.class);
    target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    target.tvHorseman = Utils.findRequiredViewAsType(source, R.id.tv_horseman, "field 'tvHorseman'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvCopyOrderId = Utils.findRequiredViewAsType(source, R.id.tv_copy_order_id, "field 'tvCopyOrderId'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    target.rlRefundReason = Utils.findRequiredViewAsType(source, R.id.rl_refund_reason, "field 'rlRefundReason'", RelativeLayout.class);
    target.tvOrderRemarks = Utils.findRequiredViewAsType(source, R.id.tv_order_remarks, "field 'tvOrderRemarks'", TextView.class);
    target.rlOrderRemarks = Utils.findRequiredViewAsType(source, R.id.rl_order_remarks, "field 'rlOrderRemarks'", RelativeLayout.class);
    target.rlContactHorseman = Utils.findRequiredViewAsType(source, R.id.rl_contact_horseman, "field 'rlContactHorseman'", RelativeLayout.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
    // llTakeawayInfo is the one field bound as a LinearLayout. Changing that container's type in
    // the layout requires changing the class here.
    target.llTakeawayInfo = Utils.findRequiredViewAsType(source, R.id.ll_takeaway_info, "field 'llTakeawayInfo'", LinearLayout.class);
    target.tvDeskNumber = Utils.findRequiredViewAsType(source, R.id.tv_desk_number, "field 'tvDeskNumber'", TextView.class);
    target.rlDeskNumber = Utils.findRequiredViewAsType(source, R.id.rl_desk_number, "field 'rlDeskNumber'", RelativeLayout.class);
    target.tvGetShopName = Utils.findRequiredViewAsType(source, R.id.tv_get_shop_name, "field 'tvGetShopName'", TextView.class);
    target.tvGetAddress = Utils.findRequiredViewAsType(source, R.id.tv_get_address, "field 'tvGetAddress'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.rlHorseman = Utils.findRequiredViewAsType(source, R.id.rl_horseman, "field 'rlHorseman'", RelativeLayout.class);
    target.rlSerialNumber = Utils.findRequiredViewAsType(source, R.id.rl_serial_number, "field 'rlSerialNumber'", RelativeLayout.class);
    target.rlOrderId = Utils.findRequiredViewAsType(source, R.id.rl_order_id, "field 'rlOrderId'", RelativeLayout.class);
    target.rlOrderTime = Utils.findRequiredViewAsType(source, R.id.rl_order_time, "field 'rlOrderTime'", RelativeLayout.class);
    target.rlPayWay = Utils.findRequiredViewAsType(source, R.id.rl_pay_way, "field 'rlPayWay'", RelativeLayout.class);
    target.rlTotalPrice = Utils.findRequiredViewAsType(source, R.id.rl_total_price, "field 'rlTotalPrice'", RelativeLayout.class);
    target.tvPackingFee = Utils.findRequiredViewAsType(source, R.id.tv_packing_fee, "field 'tvPackingFee'", TextView.class);
    target.rlPackingFee = Utils.findRequiredViewAsType(source, R.id.rl_packing_fee, "field 'rlPackingFee'", RelativeLayout.class);
    target.tvDistributionFee = Utils.findRequiredViewAsType(source, R.id.tv_distribution_fee, "field 'tvDistributionFee'", TextView.class);
    target.rlDistributionFee = Utils.findRequiredViewAsType(source, R.id.rl_distribution_fee, "field 'rlDistributionFee'", RelativeLayout.class);
    target.tvContactHorseman = Utils.findRequiredViewAsType(source, R.id.tv_contact_horseman, "field 'tvContactHorseman'", TextView.class);
    target.rlContactUser = Utils.findRequiredViewAsType(source, R.id.rl_contact_user, "field 'rlContactUser'", RelativeLayout.class);
    target.tvOrderTimeText = Utils.findRequiredViewAsType(source, R.id.tv_order_time_text, "field 'tvOrderTimeText'", TextView.class);
    target.tvPrintOrder = Utils.findRequiredViewAsType(source, R.id.tv_print_order, "field 'tvPrintOrder'", TextView.class);
  }

  /**
   * Reads target into a local, fails if it is already null, and clears the field before nulling
   * any views. After this call the activity holds no references to the bound views. Calling unbind
   * twice throws rather than silently doing nothing.
   */
  @Override
  public void unbind() {
    TransactionRecordDetailActivity target = this.target;
    // This is the only guard against a second unbind. Without it, the statements below would throw
    // a NullPointerException on the null local instead of raising this clearer error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to the constructor
    // must also be added to this list, or the activity keeps a reference to that view after
    // unbind.
    target.tvStoreName = null;
    target.tvOrderStatus = null;
    target.recyclerViewGoods = null;
    target.cbDevelop = null;
    target.rlDevelopRetract = null;
    target.tvOriginalPrice = null;
    target.rlOriginalPrice = null;
    target.tvPreferentialAmount = null;
    target.rlPreferentialAmount = null;
    target.tvOrderTotalPrice = null;
    target.tvSerialNumber = null;
    target.tvHorseman = null;
    target.tvOrderId = null;
    target.tvCopyOrderId = null;
    target.tvOrderTime = null;
    target.tvPayWay = null;
    target.tvRefundReason = null;
    target.rlRefundReason = null;
    target.tvOrderRemarks = null;
    target.rlOrderRemarks = null;
    target.rlContactHorseman = null;
    target.tvRefund = null;
    target.llTakeawayInfo = null;
    target.tvDeskNumber = null;
    target.rlDeskNumber = null;
    target.tvGetShopName = null;
    target.tvGetAddress = null;
    target.tvUserName = null;
    target.tvUserAddress = null;
    target.rlHorseman = null;
    target.rlSerialNumber = null;
    target.rlOrderId = null;
    target.rlOrderTime = null;
    target.rlPayWay = null;
    target.rlTotalPrice = null;
    target.tvPackingFee = null;
    target.rlPackingFee = null;
    target.tvDistributionFee = null;
    target.rlDistributionFee = null;
    target.tvContactHorseman = null;
    target.rlContactUser = null;
    target.tvOrderTimeText = null;
    target.tvPrintOrder = null;

    // The base class is cleared last, the mirror of the constructor calling super first.
    super.unbind();
  }
}
