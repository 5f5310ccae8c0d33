/*
 * Connects ForgetPasswordDialog to its inflated view: the constructor fetches the verification
 * text view by id and assigns it to the dialog's field, failing if the layout lacks it. unbind
 * nulls that field and throws if it is called a second time.
 */
package com.cyvilor.cmfoodchain.login.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ForgetPasswordDialog_ViewBinding implements Unbinder {
  private ForgetPasswordDialog target;

  public ForgetPasswordDialog_ViewBinding(ForgetPasswordDialog target, View source) {
    this.target = target;

    target.toVerificationTv = Utils.findRequiredViewAsType(source, R.id.to_verification_tv, "field 'toVerificationTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toVerificationTv = null;
  }
}
