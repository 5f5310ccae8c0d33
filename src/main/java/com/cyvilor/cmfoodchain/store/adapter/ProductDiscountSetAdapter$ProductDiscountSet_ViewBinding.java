/*
 * Looks up the two text views of a ProductDiscountSetAdapter row, one for the goods name and one
 * for its discount label, and assigns them to the holder. A missing or mistyped view makes the
 * constructor throw. unbind nulls both fields once; a second call throws because the target is
 * already cleared.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ProductDiscountSetAdapter$ProductDiscountSet_ViewBinding implements Unbinder {

  private ProductDiscountSetAdapter.ProductDiscountSet target;

  public ProductDiscountSetAdapter$ProductDiscountSet_ViewBinding(
    ProductDiscountSetAdapter.ProductDiscountSet target, View source) {
    this.target = target;

    target.tvMenuDiscount = Utils
      .findRequiredViewAsType(source, R.id.tv_menu_discount, "field 'tvMenuDiscount'", TextView.class);
    target.tvCategoryDiscount = Utils
      .findRequiredViewAsType(source, R.id.tv_category_discount, "field 'tvCategoryDiscount'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductDiscountSetAdapter.ProductDiscountSet target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvMenuDiscount = null;
    target.tvCategoryDiscount = null;
  }
}
