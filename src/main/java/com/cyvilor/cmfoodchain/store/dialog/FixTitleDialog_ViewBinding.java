/*
 * Binds the title dialog's edit field and confirm button from its layout and clears both on
 * unbind, throwing if unbind is called a second time.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class FixTitleDialog_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, so a later unbind call fails fast.
   */
  private FixTitleDialog target;

  public FixTitleDialog_ViewBinding(FixTitleDialog target, View source) {
    this.target = target;

    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.tvTrue = Utils.findRequiredViewAsType(source, R.id.tv_true, "field 'tvTrue'", TextView.class);
  }

  @Override
  public void unbind() {
    FixTitleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTitle = null;
    target.tvTrue = null;
  }
}
