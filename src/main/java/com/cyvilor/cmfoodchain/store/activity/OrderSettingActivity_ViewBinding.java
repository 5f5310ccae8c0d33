/*
 * Connects the order-setting screen's text view and two rows to the activity after the base
 * binding has attached its shared views. Each lookup throws an exception naming the field if the
 * id is missing or the view has another class. unbind() releases these views before the base
 * clears its own.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class OrderSettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private OrderSettingActivity target;

  public OrderSettingActivity_ViewBinding(OrderSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.shopModelTv = Utils.findRequiredViewAsType(source, R.id.shop_model_tv, "field 'shopModelTv'", TextView.class);
    target.shopModelRl = Utils.findRequiredViewAsType(source, R.id.shop_model_rl, "field 'shopModelRl'", RelativeLayout.class);
    target.rlMealFee = Utils.findRequiredViewAsType(source, R.id.rl_meal_fee, "field 'rlMealFee'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderSettingActivity target = this.target;
    // Because target is nulled before the fields, any second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopModelTv = null;
    target.shopModelRl = null;
    target.rlMealFee = null;

    super.unbind();
  }
}
