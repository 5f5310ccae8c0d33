/*
 * Finds the menu row's check box in the row view and stores it in the holder. unbind clears it and
 * throws if called again after the bindings are cleared.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GlobalMenuAdapter$GlobalMenuViewHolder_ViewBinding implements Unbinder {
  private GlobalMenuAdapter.GlobalMenuViewHolder target;

  public GlobalMenuAdapter$GlobalMenuViewHolder_ViewBinding(GlobalMenuAdapter.GlobalMenuViewHolder target,
      View source) {
    this.target = target;

    target.checkMenu = Utils.findRequiredViewAsType(source, R.id.check_menu, "field 'checkMenu'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GlobalMenuAdapter.GlobalMenuViewHolder target = this.target;
    // The first unbind sets target to null, which makes a repeated call detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkMenu = null;
  }
}
