/*
 * Binds the single button of CommitOrderSuccessActivity from its layout into the activity's field
 * and clears it on unbind, with the base binding chained in both steps.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class CommitOrderSuccessActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CommitOrderSuccessActivity target;

  public CommitOrderSuccessActivity_ViewBinding(CommitOrderSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if the layout has no view with this id or that view is not a
    // Button.
    target.toOrderBtn = Utils.findRequiredViewAsType(source, R.id.to_order_btn, "field 'toOrderBtn'", Button.class);
  }

  @Override
  public void unbind() {
    CommitOrderSuccessActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toOrderBtn = null;

    super.unbind();
  }
}
