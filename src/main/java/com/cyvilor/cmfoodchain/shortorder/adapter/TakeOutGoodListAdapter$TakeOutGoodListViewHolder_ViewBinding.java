/*
 * Attaches the goods-row holder's three text views (name, quantity, price) to an inflated row view
 * by id, and detaches them again in unbind.
 */
package com.cyvilor.cmfoodchain.shortorder.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class TakeOutGoodListAdapter$TakeOutGoodListViewHolder_ViewBinding implements Unbinder {
  private TakeOutGoodListAdapter.TakeOutGoodListViewHolder target;

  public TakeOutGoodListAdapter$TakeOutGoodListViewHolder_ViewBinding(
      TakeOutGoodListAdapter.TakeOutGoodListViewHolder target, View source) {
    this.target = target;

    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", TextView.class);
    target.goodNumTv = Utils.findRequiredViewAsType(source, R.id.good_num_tv, "field 'goodNumTv'", TextView.class);
    target.goodPriceTv = Utils.findRequiredViewAsType(source, R.id.good_price_tv, "field 'goodPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TakeOutGoodListAdapter.TakeOutGoodListViewHolder target = this.target;
    // The holder reference is cleared before the fields, so any later call to unbind throws
    // instead of running on a holder that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodNameTv = null;
    target.goodNumTv = null;
    target.goodPriceTv = null;
  }
}
