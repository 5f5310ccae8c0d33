/*
 * Connects a ChoiceCategoryAdapter row holder to its checkbox. The constructor finds the view by
 * id and stores it on the holder, and unbind clears it again; a second unbind throws.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ChoiceCategoryAdapter$ChoiceMenuViewHolder_ViewBinding implements Unbinder {
  private ChoiceCategoryAdapter.ChoiceMenuViewHolder target;

  public ChoiceCategoryAdapter$ChoiceMenuViewHolder_ViewBinding(ChoiceCategoryAdapter.ChoiceMenuViewHolder target,
      View source) {
    this.target = target;

    target.permissionCb = Utils.findRequiredViewAsType(source, R.id.permission_cb, "field 'permissionCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChoiceCategoryAdapter.ChoiceMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.permissionCb = null;
  }
}
