package com.cyvilor.cmfoodchain.shortorder.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class TakeOutActivity_ViewBinding implements Unbinder {
  private TakeOutActivity target;

  public TakeOutActivity_ViewBinding(TakeOutActivity target, View source) {
    this.target = target;

    target.tvHistoryOrder = Utils.findRequiredViewAsType(source, R.id.tv_history_order, "field 'tvHistoryOrder'", TextView.class);
    target.tvPendingOrder = Utils.findRequiredViewAsType(source, R.id.tv_pending_order, "field 'tvPendingOrder'", TextView.class);
    target.tvWaitDelivered = Utils.findRequiredViewAsType(source, R.id.tv_wait_delivered, "field 'tvWaitDelivered'", TextView.class);
    target.tvDistribution = Utils.findRequiredViewAsType(source, R.id.tv_distribution, "field 'tvDistribution'", TextView.class);
    target.tvServed = Utils.findRequiredViewAsType(source, R.id.tv_served, "field 'tvServed'", TextView.class);
    target.tvCanceled = Utils.findRequiredViewAsType(source, R.id.tv_canceled, "field 'tvCanceled'", TextView.class);
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.vpTakeOut = Utils.findRequiredViewAsType(source, R.id.vp_take_out, "field 'vpTakeOut'", ViewPager.class);
    target.tvUserCancelApply = Utils.findRequiredViewAsType(source, R.id.tv_user_cancel_apply, "field 'tvUserCancelApply'", TextView.class);
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    TakeOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistoryOrder = null;
    target.tvPendingOrder = null;
    target.tvWaitDelivered = null;
    target.tvDistribution = null;
    target.tvServed = null;
    target.tvCanceled = null;
    target.indicator = null;
    target.vpTakeOut = null;
    target.tvUserCancelApply = null;
    target.titleBackIv = null;
  }
}
