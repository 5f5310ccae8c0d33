/*
 * Attaches the summary-row holder's two text views to an inflated row view by id, and detaches
 * them again in unbind.
 */
package com.cyvilor.cmfoodchain.shortorder.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class TakeOutGoodListAdapter$TakeOutDataViewHolder_ViewBinding implements Unbinder {
  private TakeOutGoodListAdapter.TakeOutDataViewHolder target;

  public TakeOutGoodListAdapter$TakeOutDataViewHolder_ViewBinding(TakeOutGoodListAdapter.TakeOutDataViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
  }

  @Override
  public void unbind() {
    TakeOutGoodListAdapter.TakeOutDataViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the same holder is never cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderTotalPrice = null;
    target.tvRemarks = null;
  }
}
