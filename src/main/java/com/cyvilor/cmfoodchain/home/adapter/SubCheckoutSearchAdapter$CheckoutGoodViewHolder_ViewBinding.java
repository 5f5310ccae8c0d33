/*
 * Binds the name, spec, quantity and price text views of an ordered goods row to its holder and
 * releases them on unbind. The fields are valid only between construction and unbind.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class SubCheckoutSearchAdapter$CheckoutGoodViewHolder_ViewBinding implements Unbinder {
  private SubCheckoutSearchAdapter.CheckoutGoodViewHolder target;

  public SubCheckoutSearchAdapter$CheckoutGoodViewHolder_ViewBinding(SubCheckoutSearchAdapter.CheckoutGoodViewHolder target,
      View source) {
    this.target = target;

    // Each of the four lookups throws if its id is missing from the row layout or the view is not
    // a TextView.
    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", TextView.class);
    target.goodSpecTv = Utils.findRequiredViewAsType(source, R.id.good_spec_tv, "field 'goodSpecTv'", TextView.class);
    target.goodNumTv = Utils.findRequiredViewAsType(source, R.id.good_num_tv, "field 'goodNumTv'", TextView.class);
    target.goodPriceTv = Utils.findRequiredViewAsType(source, R.id.good_price_tv, "field 'goodPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SubCheckoutSearchAdapter.CheckoutGoodViewHolder target = this.target;
    // Guards against a repeated unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodNameTv = null;
    target.goodSpecTv = null;
    target.goodNumTv = null;
    target.goodPriceTv = null;
  }
}
