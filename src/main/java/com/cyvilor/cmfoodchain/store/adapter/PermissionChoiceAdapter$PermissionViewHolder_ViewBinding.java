/*
 * Assigns the permission checkbox of a row to a PermissionChoiceAdapter.PermissionViewHolder, and
 * clears it on unbind. After that the holder is forgotten, and another unbind throws
 * IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class PermissionChoiceAdapter$PermissionViewHolder_ViewBinding implements Unbinder {
  private PermissionChoiceAdapter.PermissionViewHolder target;

  public PermissionChoiceAdapter$PermissionViewHolder_ViewBinding(PermissionChoiceAdapter.PermissionViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if permission_cb is missing or is not a CheckBox.
    target.permissionCb = Utils.findRequiredViewAsType(source, R.id.permission_cb, "field 'permissionCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PermissionChoiceAdapter.PermissionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.permissionCb = null;
  }
}
