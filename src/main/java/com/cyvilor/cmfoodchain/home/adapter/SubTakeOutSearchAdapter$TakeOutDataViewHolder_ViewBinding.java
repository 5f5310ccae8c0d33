/*
 * Binds and releases the two text views of the order-summary row holder. The constructor looks
 * each one up by id in the row view and stores it in the holder, and unbind clears them again.
 * unbind can run once; a second call throws because the target has already been dropped.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class SubTakeOutSearchAdapter$TakeOutDataViewHolder_ViewBinding implements Unbinder {
  private SubTakeOutSearchAdapter.TakeOutDataViewHolder target;

  /**
   * findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
   * field name goes into that error message.
   */
  public SubTakeOutSearchAdapter$TakeOutDataViewHolder_ViewBinding(
      SubTakeOutSearchAdapter.TakeOutDataViewHolder target, View source) {
    this.target = target;

    target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
  }

  @Override
  public void unbind() {
    SubTakeOutSearchAdapter.TakeOutDataViewHolder target = this.target;
    // The target is nulled before the fields are cleared so that a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderTotalPrice = null;
    target.tvRemarks = null;
  }
}
