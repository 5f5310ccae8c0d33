/*
 * Connects the menu name text of an item_copy_2_menu row to CopyGood2MenuViewHolder.menuNameTv,
 * and clears it on unbind.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CopyGood2MenuAdapter$CopyGood2MenuViewHolder_ViewBinding implements Unbinder {
  private CopyGood2MenuAdapter.CopyGood2MenuViewHolder target;

  public CopyGood2MenuAdapter$CopyGood2MenuViewHolder_ViewBinding(
      CopyGood2MenuAdapter.CopyGood2MenuViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing under source or the view is not a TextView.
    target.menuNameTv = Utils.findRequiredViewAsType(source, R.id.menu_name_tv, "field 'menuNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CopyGood2MenuAdapter.CopyGood2MenuViewHolder target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuNameTv = null;
  }
}
