/*
 * Binds the two password EditTexts and the finish button of StartResetLevel2Activity by id, after
 * the base title views are bound. findRequiredViewAsType throws if any of them is missing. unbind
 * sets the three fields to null and then clears the base bindings.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class StartResetLevel2Activity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private StartResetLevel2Activity target;

  public StartResetLevel2Activity_ViewBinding(StartResetLevel2Activity target, View source) {
    super(target, source);

    this.target = target;

    target.level2Et = Utils.findRequiredViewAsType(source, R.id.level2_et, "field 'level2Et'", EditText.class);
    target.confirmLevel2Et = Utils.findRequiredViewAsType(source, R.id.confirm_level2_et, "field 'confirmLevel2Et'", EditText.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", Button.class);
  }

  @Override
  public void unbind() {
    StartResetLevel2Activity target = this.target;
    // Because target is cleared first, any later unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.level2Et = null;
    target.confirmLevel2Et = null;
    target.finishBtn = null;

    super.unbind();
  }
}
