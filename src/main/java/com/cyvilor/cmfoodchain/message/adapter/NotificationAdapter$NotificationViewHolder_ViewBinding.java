/*
 * Connects the seven views of one notification row to NotificationViewHolder's fields and clears
 * them again. The constructor looks up each id inside the given row view and requires it to be
 * present with the stated type, throwing otherwise. unbind nulls the fields and the target, so
 * each binding allows only one unbind.
 */
package com.cyvilor.cmfoodchain.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class NotificationAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.NotificationViewHolder target;

  /**
   * source is the inflated row view, so ids resolve inside that row rather than across the whole
   * screen.
   */
  public NotificationAdapter$NotificationViewHolder_ViewBinding(
      NotificationAdapter.NotificationViewHolder target, View source) {
    this.target = target;

    target.tipTimeTv = Utils.findRequiredViewAsType(source, R.id.tip_time_tv, "field 'tipTimeTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.storeCashierPointTv = Utils.findRequiredViewAsType(source, R.id.store_cashier_point_tv, "field 'storeCashierPointTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.centerLl = Utils.findRequiredViewAsType(source, R.id.center_ll, "field 'centerLl'", LinearLayout.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.NotificationViewHolder target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTimeTv = null;
    target.iconIv = null;
    target.storeCashierPointTv = null;
    target.timeTv = null;
    target.centerLl = null;
    target.moneyTv = null;
    target.topRl = null;
  }
}
