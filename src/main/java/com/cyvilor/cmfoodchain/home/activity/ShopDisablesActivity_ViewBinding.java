/*
 * Connects the seven view fields of ShopDisablesActivity to views found by id in a source view,
 * and clears them again on unbind. The constructor looks up each id with findRequiredViewAsType,
 * which fails on a missing view or one of the wrong type and names the field in its message.
 * unbind clears the held target first and then nulls every field, so the pair can run only once.
 */
package com.cyvilor.cmfoodchain.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ShopDisablesActivity_ViewBinding implements Unbinder {
  private ShopDisablesActivity target;

  public ShopDisablesActivity_ViewBinding(ShopDisablesActivity target, View source) {
    // The target is stored before any lookup, so it is already set even if a later lookup throws.
    this.target = target;

    target.ivDisableType = Utils.findRequiredViewAsType(source, R.id.iv_disable_type, "field 'ivDisableType'", ImageView.class);
    target.tvDisableStatus = Utils.findRequiredViewAsType(source, R.id.tv_disable_status, "field 'tvDisableStatus'", TextView.class);
    target.tvPermanentClose = Utils.findRequiredViewAsType(source, R.id.tv_permanent_close, "field 'tvPermanentClose'", TextView.class);
    target.tvTemporaryTime = Utils.findRequiredViewAsType(source, R.id.tv_temporary_time, "field 'tvTemporaryTime'", TextView.class);
    target.tvTemporaryReason = Utils.findRequiredViewAsType(source, R.id.tv_temporary_reason, "field 'tvTemporaryReason'", TextView.class);
    target.llTemporary = Utils.findRequiredViewAsType(source, R.id.ll_temporary, "field 'llTemporary'", LinearLayout.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopDisablesActivity target = this.target;
    // A second unbind call finds the target null and throws, making a double unbind an error
    // rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDisableType = null;
    target.tvDisableStatus = null;
    target.tvPermanentClose = null;
    target.tvTemporaryTime = null;
    target.tvTemporaryReason = null;
    target.llTemporary = null;
    target.tvLogout = null;
  }
}
