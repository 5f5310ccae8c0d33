/*
 * Connects a CategorySubAdapter row holder to its category checkbox. The constructor finds the
 * view by id and stores it on the holder, and unbind clears it again.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CategorySubAdapter$CategorySubViewHolder_ViewBinding implements Unbinder {
  private CategorySubAdapter.CategorySubViewHolder target;

  public CategorySubAdapter$CategorySubViewHolder_ViewBinding(CategorySubAdapter.CategorySubViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no view with this id or the view is not a CheckBox.
    target.cbCategory = Utils.findRequiredViewAsType(source, R.id.cb_category, "field 'cbCategory'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CategorySubAdapter.CategorySubViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbCategory = null;
  }
}
