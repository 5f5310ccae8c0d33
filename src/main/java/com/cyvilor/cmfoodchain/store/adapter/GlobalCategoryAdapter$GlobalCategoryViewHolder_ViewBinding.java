/*
 * Connects GlobalCategoryViewHolder to the menu checkbox and the nested category list of an
 * item_global_category row, and releases them on unbind.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GlobalCategoryAdapter$GlobalCategoryViewHolder_ViewBinding implements Unbinder {
  private GlobalCategoryAdapter.GlobalCategoryViewHolder target;

  public GlobalCategoryAdapter$GlobalCategoryViewHolder_ViewBinding(
      GlobalCategoryAdapter.GlobalCategoryViewHolder target, View source) {
    this.target = target;

    // Each view is found by id under source and cast to the stated class. A missing or mistyped
    // view throws an exception with the quoted field text.
    target.cbChoseMenu = Utils.findRequiredViewAsType(source, R.id.cb_chose_menu, "field 'cbChoseMenu'", CheckBox.class);
    target.recyclerViewCategory = Utils.findRequiredViewAsType(source, R.id.recycler_view_category, "field 'recyclerViewCategory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GlobalCategoryAdapter.GlobalCategoryViewHolder target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbChoseMenu = null;
    target.recyclerViewCategory = null;
  }
}
