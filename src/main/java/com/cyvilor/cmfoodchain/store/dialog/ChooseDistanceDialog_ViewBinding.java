/*
 * Connects a ChooseDistanceDialog's scroll picker and its cancel and OK text views to the views in
 * a given layout. The constructor looks each one up by id and fails if any is absent or of another
 * type; unbind then clears them, and may run only once.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.view.srcollChose.ScrollChoice;

public class ChooseDistanceDialog_ViewBinding implements Unbinder {
  private ChooseDistanceDialog target;

  public ChooseDistanceDialog_ViewBinding(ChooseDistanceDialog target, View source) {
    this.target = target;

    target.scrollChoice = Utils.findRequiredViewAsType(source, R.id.scrollChoice, "field 'scrollChoice'", ScrollChoice.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseDistanceDialog target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the dialog drop its references to the views.
    target.scrollChoice = null;
    target.tvCancel = null;
    target.tvOk = null;
  }
}
