/*
 * Binds the four views of a category-management row holder to its fields by resource id: the name,
 * delete and edit texts and the sort icon. Unbind clears them again. It nulls the stored target
 * before the fields, so a second call throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ManagementCategoryAdapter$ManagementCategoryViewHolder_ViewBinding implements Unbinder {

  private ManagementCategoryAdapter.ManagementCategoryViewHolder target;

  public ManagementCategoryAdapter$ManagementCategoryViewHolder_ViewBinding(
      ManagementCategoryAdapter.ManagementCategoryViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the quoted field name
    // in the message.
    target.categoryNameTv = Utils.findRequiredViewAsType(source, R.id.category_name_tv, "field 'categoryNameTv'", TextView.class);
    target.categoryDeleteTv = Utils.findRequiredViewAsType(source, R.id.category_delete_tv, "field 'categoryDeleteTv'", TextView.class);
    target.categoryEditTv = Utils.findRequiredViewAsType(source, R.id.category_edit_tv, "field 'categoryEditTv'", TextView.class);
    target.categorySortIv = Utils.findRequiredViewAsType(source, R.id.category_sort_iv, "field 'categorySortIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ManagementCategoryAdapter.ManagementCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryNameTv = null;
    target.categoryDeleteTv = null;
    target.categoryEditTv = null;
    target.categorySortIv = null;
  }
}
