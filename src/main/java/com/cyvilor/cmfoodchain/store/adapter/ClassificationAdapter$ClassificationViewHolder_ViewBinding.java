/*
 * Connects a ClassificationAdapter.ClassificationViewHolder to the name text and the sort, edit
 * and delete icons of its row view, and later releases them. The constructor does the lookups, and
 * unbind clears them and can succeed only once.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ClassificationAdapter$ClassificationViewHolder_ViewBinding implements Unbinder {
  private ClassificationAdapter.ClassificationViewHolder target;

  public ClassificationAdapter$ClassificationViewHolder_ViewBinding(
      ClassificationAdapter.ClassificationViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. If the id is
    // missing or the view has another type, it throws an exception whose message uses the quoted
    // field text.
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClassificationAdapter.ClassificationViewHolder target = this.target;
    // Nulling target before the fields makes a second unbind call fail here instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryName = null;
    target.ivSort = null;
    target.ivEdit = null;
    target.ivDelete = null;
  }
}
