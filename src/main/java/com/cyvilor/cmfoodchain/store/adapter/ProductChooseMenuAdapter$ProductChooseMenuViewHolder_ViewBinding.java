/*
 * Finds the menu row's checkbox by id and stores it in the ProductChooseMenuAdapter holder,
 * throwing if the layout lacks it. unbind releases the reference and may run once; a repeat call
 * throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ProductChooseMenuAdapter$ProductChooseMenuViewHolder_ViewBinding implements Unbinder {

  private ProductChooseMenuAdapter.ProductChooseMenuViewHolder target;

  public ProductChooseMenuAdapter$ProductChooseMenuViewHolder_ViewBinding(
    ProductChooseMenuAdapter.ProductChooseMenuViewHolder target, View source) {
    this.target = target;

    target.cbMenuChoose = Utils.findRequiredViewAsType(source, R.id.cb_menu_choose, "field 'cbMenuChoose'",
      CheckBox.class);
  }

  @Override
  public void unbind() {
    ProductChooseMenuAdapter.ProductChooseMenuViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first sends any later unbind into the guard.
    this.target = null;

    target.cbMenuChoose = null;
  }
}
