/*
 * Connects a shop-list row holder to its layout: the constructor looks up the shop-name text view
 * in the row and stores it on the holder, and unbind clears that reference again, allowing only
 * one unbind per binding.
 */
package com.cyvilor.cmfoodchain.login.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ChoiceShopAdapter$ChoiceShopViewHolder_ViewBinding implements Unbinder {
  private ChoiceShopAdapter.ChoiceShopViewHolder target;

  public ChoiceShopAdapter$ChoiceShopViewHolder_ViewBinding(ChoiceShopAdapter.ChoiceShopViewHolder target,
      View source) {
    this.target = target;

    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoiceShopAdapter.ChoiceShopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopNameTv = null;
  }
}
