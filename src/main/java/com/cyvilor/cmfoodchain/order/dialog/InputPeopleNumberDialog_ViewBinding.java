/*
 * Binds the three view fields of InputPeopleNumberDialog to their ids in the inflated layout and
 * nulls them on unbind.
 */
package com.cyvilor.cmfoodchain.order.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class InputPeopleNumberDialog_ViewBinding implements Unbinder {
  private InputPeopleNumberDialog target;

  public InputPeopleNumberDialog_ViewBinding(InputPeopleNumberDialog target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw an IllegalStateException
    // naming the field.
    target.editNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'editNumber'", EditText.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
  }

  @Override
  public void unbind() {
    InputPeopleNumberDialog target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNumber = null;
    target.cancelTv = null;
    target.confirmTv = null;
  }
}
