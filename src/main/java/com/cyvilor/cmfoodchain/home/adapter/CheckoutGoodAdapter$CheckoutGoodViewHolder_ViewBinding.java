/*
 * Wires a CheckoutGoodViewHolder to its row layout: the constructor looks up four required
 * TextViews in the source view by id and stores them in the holder's fields, and unbind nulls them
 * again. The constructor must run first, and unbind can only succeed once per instance.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CheckoutGoodAdapter$CheckoutGoodViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null to mark the binding as
   * released.
   */
  private CheckoutGoodAdapter.CheckoutGoodViewHolder target;

  public CheckoutGoodAdapter$CheckoutGoodViewHolder_ViewBinding(
      CheckoutGoodAdapter.CheckoutGoodViewHolder target, View source) {
    this.target = target;

    // The lookup fails with the quoted field description if the id is missing or the view is not a
    // TextView, so a layout lacking any of these ids fails when the row is created, not when it is
    // first filled.
    target.goodNameTv =
        Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", TextView.class);
    target.goodSpecTv =
        Utils.findRequiredViewAsType(source, R.id.good_spec_tv, "field 'goodSpecTv'", TextView.class);
    target.goodNumTv =
        Utils.findRequiredViewAsType(source, R.id.good_num_tv, "field 'goodNumTv'", TextView.class);
    target.goodPriceTv =
        Utils.findRequiredViewAsType(source, R.id.good_price_tv, "field 'goodPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckoutGoodAdapter.CheckoutGoodViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodNameTv = null;
    target.goodSpecTv = null;
    target.goodNumTv = null;
    target.goodPriceTv = null;
  }
}
