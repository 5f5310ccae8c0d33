/*
 * Connects a CategoryPrintMenuListSubAdapter row holder to its checkbox. The constructor finds the
 * view by id in the inflated row and stores it on the holder, and unbind drops that reference
 * again.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CategoryPrintMenuListSubAdapter$CategoryCachePositionViewHolder_ViewBinding implements Unbinder {
  private CategoryPrintMenuListSubAdapter.CategoryCachePositionViewHolder target;

  public CategoryPrintMenuListSubAdapter$CategoryCachePositionViewHolder_ViewBinding(CategoryPrintMenuListSubAdapter.CategoryCachePositionViewHolder target,
      View source) {
    this.target = target;

    target.commonCheckbox = Utils.findRequiredViewAsType(source, R.id.common_checkbox, "field 'commonCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CategoryPrintMenuListSubAdapter.CategoryCachePositionViewHolder target = this.target;
    // A binding can be cleared only once; a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonCheckbox = null;
  }
}
