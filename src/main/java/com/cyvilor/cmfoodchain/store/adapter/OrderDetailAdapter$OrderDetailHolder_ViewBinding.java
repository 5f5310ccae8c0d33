/*
 * Looks up the four TextViews of one order-goods row by id inside the row view and stores them in
 * the holder's fields, stopping with an error if any is absent or not a TextView. unbind clears
 * those fields again and may be called only once.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class OrderDetailAdapter$OrderDetailHolder_ViewBinding implements Unbinder {
  private OrderDetailAdapter.OrderDetailHolder target;

  public OrderDetailAdapter$OrderDetailHolder_ViewBinding(OrderDetailAdapter.OrderDetailHolder target,
      View source) {
    this.target = target;

    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", TextView.class);
    target.goodSpecTv = Utils.findRequiredViewAsType(source, R.id.good_spec_tv, "field 'goodSpecTv'", TextView.class);
    target.goodNumTv = Utils.findRequiredViewAsType(source, R.id.good_num_tv, "field 'goodNumTv'", TextView.class);
    target.goodPriceTv = Utils.findRequiredViewAsType(source, R.id.good_price_tv, "field 'goodPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailAdapter.OrderDetailHolder target = this.target;
    // A second unbind call finds target already nulled and throws, so unbinding twice shows up as
    // an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodNameTv = null;
    target.goodSpecTv = null;
    target.goodNumTv = null;
    target.goodPriceTv = null;
  }
}
