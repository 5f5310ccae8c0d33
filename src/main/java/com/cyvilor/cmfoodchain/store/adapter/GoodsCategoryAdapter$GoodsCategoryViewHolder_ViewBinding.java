/*
 * Connects a category row's holder fields to the views inside its layout, and later detaches them.
 * The constructor looks up four views by ID in the given source view and stores them on the target
 * holder. unbind clears those fields, so the holder no longer references the row's views.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GoodsCategoryAdapter$GoodsCategoryViewHolder_ViewBinding implements Unbinder {
  private GoodsCategoryAdapter.GoodsCategoryViewHolder target;

  public GoodsCategoryAdapter$GoodsCategoryViewHolder_ViewBinding(GoodsCategoryAdapter.GoodsCategoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is absent from the source. The typed lookups
    // also fail if the view is not of the stated class. The indicator is kept as a plain View.
    target.ivMustChoseMenu = Utils.findRequiredViewAsType(source, R.id.iv_must_chose_menu, "field 'ivMustChoseMenu'", ImageView.class);
    target.ivDiscountMenu = Utils.findRequiredViewAsType(source, R.id.iv_discount_menu, "field 'ivDiscountMenu'", ImageView.class);
    target.categoryNameTv = Utils.findRequiredViewAsType(source, R.id.category_name_tv, "field 'categoryNameTv'", TextView.class);
    target.indicatorCategoryV = Utils.findRequiredView(source, R.id.indicator_category_v, "field 'indicatorCategoryV'");
  }

  @Override
  public void unbind() {
    GoodsCategoryAdapter.GoodsCategoryViewHolder target = this.target;
    // The target reference is cleared before the fields, so a second unbind call hits this check
    // and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMustChoseMenu = null;
    target.ivDiscountMenu = null;
    target.categoryNameTv = null;
    target.indicatorCategoryV = null;
  }
}
