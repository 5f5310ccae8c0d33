/*
 * Looks up the permission_cb CheckBox of a ChoicePositionAdapter row by id when constructed and
 * sets it on the holder. unbind nulls it and refuses a second call.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ChoicePositionAdapter$ChoiceMenuViewHolder_ViewBinding implements Unbinder {
  private ChoicePositionAdapter.ChoiceMenuViewHolder target;

  public ChoicePositionAdapter$ChoiceMenuViewHolder_ViewBinding(
      ChoicePositionAdapter.ChoiceMenuViewHolder target, View source) {
    this.target = target;

    target.permissionCb = Utils.findRequiredViewAsType(source, R.id.permission_cb, "field 'permissionCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChoicePositionAdapter.ChoiceMenuViewHolder target = this.target;
    // The target field also serves as the "still bound" flag: after the first unbind it is null,
    // so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.permissionCb = null;
  }
}
