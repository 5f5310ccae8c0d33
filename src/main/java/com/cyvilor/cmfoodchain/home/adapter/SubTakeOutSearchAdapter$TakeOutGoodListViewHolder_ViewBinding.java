/*
 * Binds the name, quantity and price text views of a goods row holder by id from the row view, and
 * releases them in unbind. The binding holds its holder only until unbind, after which any further
 * unbind throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class SubTakeOutSearchAdapter$TakeOutGoodListViewHolder_ViewBinding implements Unbinder {
  private SubTakeOutSearchAdapter.TakeOutGoodListViewHolder target;

  /**
   * Each lookup throws if the view with that id is missing or is not a TextView, naming the holder
   * field in the message.
   */
  public SubTakeOutSearchAdapter$TakeOutGoodListViewHolder_ViewBinding(
      SubTakeOutSearchAdapter.TakeOutGoodListViewHolder target, View source) {
    this.target = target;

    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", TextView.class);
    target.goodNumTv = Utils.findRequiredViewAsType(source, R.id.good_num_tv, "field 'goodNumTv'", TextView.class);
    target.goodPriceTv = Utils.findRequiredViewAsType(source, R.id.good_price_tv, "field 'goodPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SubTakeOutSearchAdapter.TakeOutGoodListViewHolder target = this.target;
    // Holding the target in a local first lets the field be cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodNameTv = null;
    target.goodNumTv = null;
    target.goodPriceTv = null;
  }
}
