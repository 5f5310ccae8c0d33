/*
 * Looks up the single check box of a category row in the row's view and stores it in the holder.
 * unbind later clears that reference and may run only once per binding.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GlobalCategorySubAdapter$GlobalCategorySubViewHolder_ViewBinding implements Unbinder {
  private GlobalCategorySubAdapter.GlobalCategorySubViewHolder target;

  public GlobalCategorySubAdapter$GlobalCategorySubViewHolder_ViewBinding(GlobalCategorySubAdapter.GlobalCategorySubViewHolder target,
      View source) {
    this.target = target;

    target.cbChoseCategory = Utils.findRequiredViewAsType(source, R.id.cb_chose_category, "field 'cbChoseCategory'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GlobalCategorySubAdapter.GlobalCategorySubViewHolder target = this.target;
    // A second unbind finds target already null and fails here, so a holder is never cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbChoseCategory = null;
  }
}
