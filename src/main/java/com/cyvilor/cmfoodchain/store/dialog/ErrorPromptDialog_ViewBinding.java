/*
 * Binds the error dialog's title, message and button fields from its layout and nulls them on
 * unbind; calling unbind twice throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ErrorPromptDialog_ViewBinding implements Unbinder {
  private ErrorPromptDialog target;

  public ErrorPromptDialog_ViewBinding(ErrorPromptDialog target, View source) {
    this.target = target;

    // Each view must exist under its id with the stated type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'tvKnow'", TextView.class);
  }

  @Override
  public void unbind() {
    ErrorPromptDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.tvKnow = null;
  }
}
