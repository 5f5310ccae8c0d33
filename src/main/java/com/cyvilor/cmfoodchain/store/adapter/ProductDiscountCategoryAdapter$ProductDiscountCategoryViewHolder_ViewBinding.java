/*
 * Binds the single text view of a ProductDiscountCategoryAdapter row by id, throwing if the layout
 * lacks it or it is not a TextView. unbind nulls the field and the stored target, so a second
 * unbind throws instead of running again.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ProductDiscountCategoryAdapter$ProductDiscountCategoryViewHolder_ViewBinding implements Unbinder {

  private ProductDiscountCategoryAdapter.ProductDiscountCategoryViewHolder target;

  public ProductDiscountCategoryAdapter$ProductDiscountCategoryViewHolder_ViewBinding(
    ProductDiscountCategoryAdapter.ProductDiscountCategoryViewHolder target, View source) {
    this.target = target;

    target.tvMenuDiscount = Utils
      .findRequiredViewAsType(source, R.id.tv_menu_discount, "field 'tvMenuDiscount'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductDiscountCategoryAdapter.ProductDiscountCategoryViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvMenuDiscount = null;
  }
}
