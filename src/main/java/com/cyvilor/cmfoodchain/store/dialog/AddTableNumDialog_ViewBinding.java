/*
 * Binds AddTableNumDialog's confirm, cancel and table-number views from its layout by id and type.
 * unbind clears those fields and its own target, after which a second unbind throws.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class AddTableNumDialog_ViewBinding implements Unbinder {
  private AddTableNumDialog target;

  public AddTableNumDialog_ViewBinding(AddTableNumDialog target, View source) {
    this.target = target;

    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    // This lookup fails with an error naming tableNumEt if the layout has no table_num_et view or
    // that view is not an EditText.
    target.tableNumEt = Utils.findRequiredViewAsType(source, R.id.table_num_et, "field 'tableNumEt'", EditText.class);
  }

  @Override
  public void unbind() {
    AddTableNumDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmTv = null;
    target.cancelTv = null;
    target.tableNumEt = null;
  }
}
