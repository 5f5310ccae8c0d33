/*
 * Fills a UserCancelListViewHolder with seven views from its row by id and clears them again on
 * unbind. The constructor and unbind must stay in step: every field assigned in one is set to null
 * in the other, so the holder keeps no view after unbinding.
 */
package com.cyvilor.cmfoodchain.shortorder.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class UserCancelListAdapter$UserCancelListViewHolder_ViewBinding implements Unbinder {
  private UserCancelListAdapter.UserCancelListViewHolder target;

  public UserCancelListAdapter$UserCancelListViewHolder_ViewBinding(
      UserCancelListAdapter.UserCancelListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the row or the
    // view has another type, so a layout change shows up as soon as the holder is built.
    target.rlContactUser =
        Utils.findRequiredViewAsType(source, R.id.rl_contact_user, "field 'rlContactUser'", RelativeLayout.class);
    target.tvCancelReason =
        Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tvCancelReason'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.llRefuseAgree = Utils.findRequiredViewAsType(source, R.id.ll_refuse_agree, "field 'llRefuseAgree'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserCancelListAdapter.UserCancelListViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContactUser = null;
    target.tvCancelReason = null;
    target.tvOrderId = null;
    target.tvCancelTime = null;
    target.tvRefuse = null;
    target.tvAgree = null;
    target.llRefuseAgree = null;
  }
}
