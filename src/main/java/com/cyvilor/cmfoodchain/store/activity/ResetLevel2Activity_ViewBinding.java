/*
 * Binds ResetLevel2Activity's eight input, button and label fields to their views by id, and
 * clears them again on unbind. The constructor lets the parent binding run first, and unbind
 * clears this class's fields before the parent's.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ResetLevel2Activity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ResetLevel2Activity target;

  public ResetLevel2Activity_ViewBinding(ResetLevel2Activity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not the given
    // type; the quoted string names the field in that error.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    target.bankNumEt = Utils.findRequiredViewAsType(source, R.id.bank_num_et, "field 'bankNumEt'", EditText.class);
    target.bankNameEt = Utils.findRequiredViewAsType(source, R.id.bank_name_et, "field 'bankNameEt'", EditText.class);
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", EditText.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.sendCodeTv = Utils.findRequiredViewAsType(source, R.id.send_code_tv, "field 'sendCodeTv'", TextView.class);
    target.errorTempTv = Utils.findRequiredViewAsType(source, R.id.error_temp_tv, "field 'errorTempTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ResetLevel2Activity target = this.target;
    // target is nulled after the first unbind, so a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.codeEt = null;
    target.bankNumEt = null;
    target.bankNameEt = null;
    target.phoneNumEt = null;
    target.nextBtn = null;
    target.sendCodeTv = null;
    target.errorTempTv = null;

    super.unbind();
  }
}
