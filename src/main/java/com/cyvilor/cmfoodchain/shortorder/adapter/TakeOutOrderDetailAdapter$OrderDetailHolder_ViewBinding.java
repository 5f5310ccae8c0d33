/*
 * Connects the four text views of one goods row to an OrderDetailHolder and releases them later.
 * The constructor finds the name, spec, quantity and price views under source by id and assigns
 * them. unbind() nulls the same four fields and may run only once.
 */
package com.cyvilor.cmfoodchain.shortorder.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class TakeOutOrderDetailAdapter$OrderDetailHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(); null marks the bindings as already cleared.
   */
  private TakeOutOrderDetailAdapter.OrderDetailHolder target;

  public TakeOutOrderDetailAdapter$OrderDetailHolder_ViewBinding(TakeOutOrderDetailAdapter.OrderDetailHolder target,
      View source) {
    this.target = target;

    // Each id must exist under source as a TextView, otherwise the lookup throws, naming the field
    // in its message.
    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", TextView.class);
    target.goodSpecTv = Utils.findRequiredViewAsType(source, R.id.good_spec_tv, "field 'goodSpecTv'", TextView.class);
    target.goodNumTv = Utils.findRequiredViewAsType(source, R.id.good_num_tv, "field 'goodNumTv'", TextView.class);
    target.goodPriceTv = Utils.findRequiredViewAsType(source, R.id.good_price_tv, "field 'goodPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TakeOutOrderDetailAdapter.OrderDetailHolder target = this.target;
    // A second unbind() finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodNameTv = null;
    target.goodSpecTv = null;
    target.goodNumTv = null;
    target.goodPriceTv = null;
  }
}
