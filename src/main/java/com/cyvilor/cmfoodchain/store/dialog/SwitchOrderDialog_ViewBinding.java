/*
 * Connects SwitchOrderDialog's five text views, namely the cancel and sure buttons and the three
 * filter tabs, to views found by id in the inflated layout, and nulls them again on unbind.
 * Utils.findRequiredViewAsType throws, naming the field, when an id is missing or the view has a
 * different type.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class SwitchOrderDialog_ViewBinding implements Unbinder {
  private SwitchOrderDialog target;

  public SwitchOrderDialog_ViewBinding(SwitchOrderDialog target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvFullOrder = Utils.findRequiredViewAsType(source, R.id.tv_full_order, "field 'tvFullOrder'", TextView.class);
    target.tvRestaurantOrder = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_order, "field 'tvRestaurantOrder'", TextView.class);
    target.tvTakeOutOrder = Utils.findRequiredViewAsType(source, R.id.tv_take_out_order, "field 'tvTakeOutOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchOrderDialog target = this.target;
    // The first call clears target, so calling unbind a second time throws rather than nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvSure = null;
    target.tvFullOrder = null;
    target.tvRestaurantOrder = null;
    target.tvTakeOutOrder = null;
  }
}
