/*
 * Looks up the row's checkbox by id and stores it in the holder's cbChoseProductSubTwo field, and
 * unbind clears that field again; findRequiredViewAsType throws, naming the field, if the view is
 * missing or is not a CheckBox.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GlobalProductSubTwoAdapter$GlobalProductSubTwoViewHolder_ViewBinding implements Unbinder {
  private GlobalProductSubTwoAdapter.GlobalProductSubTwoViewHolder target;

  public GlobalProductSubTwoAdapter$GlobalProductSubTwoViewHolder_ViewBinding(GlobalProductSubTwoAdapter.GlobalProductSubTwoViewHolder target, View source) {
    this.target = target;

    target.cbChoseProductSubTwo = Utils.findRequiredViewAsType(source, R.id.cb_chose_product_sub_two, "field 'cbChoseProductSubTwo'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GlobalProductSubTwoAdapter.GlobalProductSubTwoViewHolder target = this.target;
    // Unbinding works only once: target is nulled on the first call, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbChoseProductSubTwo = null;
  }
}
