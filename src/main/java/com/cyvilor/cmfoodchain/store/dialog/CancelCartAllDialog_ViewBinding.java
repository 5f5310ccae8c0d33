/*
 * Wires the cancel and confirm text views of a CancelCartAllDialog to the matching ids of its
 * inflated layout, and nulls them on unbind so the dialog stops holding the views.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CancelCartAllDialog_ViewBinding implements Unbinder {
  private CancelCartAllDialog target;

  public CancelCartAllDialog_ViewBinding(CancelCartAllDialog target, View source) {
    this.target = target;

    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelCartAllDialog target = this.target;
    // A second unbind throws, so each binder may be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.confirmTv = null;
  }
}
