package com.cyvilor.cmfoodchain.shortorder.activity;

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

public class TakeOutOrderDetailActivity_ViewBinding implements Unbinder {
  private TakeOutOrderDetailActivity target;

  public TakeOutOrderDetailActivity_ViewBinding(TakeOutOrderDetailActivity target, View source) {
    this.target = target;

    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.tvRefuseOrder = Utils.findRequiredViewAsType(source, R.id.tv_refuse_order, "field 'tvRefuseOrder'", TextView.class);
    target.tvTransferOrder = Utils.findRequiredViewAsType(source, R.id.tv_transfer_order, "field 'tvTransferOrder'", TextView.class);
    target.tvNavigation = Utils.findRequiredViewAsType(source, R.id.tv_navigation, "field 'tvNavigation'", TextView.class);
    target.tvReceiveOrder = Utils.findRequiredViewAsType(source, R.id.tv_receive_order, "field 'tvReceiveOrder'", TextView.class);
    target.llOrderOperate = Utils.findRequiredViewAsType(source, R.id.ll_order_operate, "field 'llOrderOperate'", LinearLayout.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.rlOrderStatus = Utils.findRequiredViewAsType(source, R.id.rl_order_status, "field 'rlOrderStatus'", RelativeLayout.class);
    target.rlContactUser = Utils.findRequiredViewAsType(source, R.id.rl_contact_user, "field 'rlContactUser'", RelativeLayout.class);
    target.tvOrderUser = Utils.findRequiredViewAsType(source, R.id.tv_order_user, "field 'tvOrderUser'", TextView.class);
    target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
    target.rlDistributionPhone = Utils.findRequiredViewAsType(source, R.id.rl_distribution_phone, "field 'rlDistributionPhone'", RelativeLayout.class);
    target.tvDistributionRider = Utils.findRequiredViewAsType(source, R.id.tv_distribution_rider, "field 'tvDistributionRider'", TextView.class);
    target.rlDistributionRider = Utils.findRequiredViewAsType(source, R.id.rl_distribution_rider, "field 'rlDistributionRider'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.cbDevelop = Utils.findRequiredViewAsType(source, R.id.cb_develop, "field 'cbDevelop'", CheckBox.class);
    target.tvOrderRemarks = Utils.findRequiredViewAsType(source, R.id.tv_order_remarks, "field 'tvOrderRemarks'", TextView.class);
    target.rlOrderRemarks = Utils.findRequiredViewAsType(source, R.id.rl_order_remarks, "field 'rlOrderRemarks'", RelativeLayout.class);
    target.tvPreferentialAmount = Utils.findRequiredViewAsType(source, R.id.tv_preferential_amount, "field 'tvPreferentialAmount'", TextView.class);
    target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvPayWays = Utils.findRequiredViewAsType(source, R.id.tv_pay_ways, "field 'tvPayWays'", TextView.class);
    target.rlPreferentialAmount = Utils.findRequiredViewAsType(source, R.id.rl_preferential_amount, "field 'rlPreferentialAmount'", RelativeLayout.class);
    target.tvDistributionFee = Utils.findRequiredViewAsType(source, R.id.tv_distribution_fee, "field 'tvDistributionFee'", TextView.class);
    target.rlDistributionFee = Utils.findRequiredViewAsType(source, R.id.rl_distribution_fee, "field 'rlDistributionFee'", RelativeLayout.class);
    target.rlTakeOutOrderAddress = Utils.findRequiredViewAsType(source, R.id.rl_take_out_order_address, "field 'rlTakeOutOrderAddress'", RelativeLayout.class);
    target.rlGetCode = Utils.findRequiredViewAsType(source, R.id.rl_get_code, "field 'rlGetCode'", RelativeLayout.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.tvPackingFee = Utils.findRequiredViewAsType(source, R.id.tv_packing_fee, "field 'tvPackingFee'", TextView.class);
    target.rlPackingFee = Utils.findRequiredViewAsType(source, R.id.rl_packing_fee, "field 'rlPackingFee'", RelativeLayout.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    TakeOutOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackIv = null;
    target.tvRefuseOrder = null;
    target.tvTransferOrder = null;
    target.tvNavigation = null;
    target.tvReceiveOrder = null;
    target.llOrderOperate = null;
    target.tvOrderStatus = null;
    target.tvCountDown = null;
    target.rlOrderStatus = null;
    target.rlContactUser = null;
    target.tvOrderUser = null;
    target.tvOrderAddress = null;
    target.rlDistributionPhone = null;
    target.tvDistributionRider = null;
    target.rlDistributionRider = null;
    target.recyclerView = null;
    target.cbDevelop = null;
    target.tvOrderRemarks = null;
    target.rlOrderRemarks = null;
    target.tvPreferentialAmount = null;
    target.tvOrderTotalPrice = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.tvPayWays = null;
    target.rlPreferentialAmount = null;
    target.tvDistributionFee = null;
    target.rlDistributionFee = null;
    target.rlTakeOutOrderAddress = null;
    target.rlGetCode = null;
    target.tvGetCode = null;
    target.tvPackingFee = null;
    target.rlPackingFee = null;
    target.tvSerialNumber = null;
  }
}
