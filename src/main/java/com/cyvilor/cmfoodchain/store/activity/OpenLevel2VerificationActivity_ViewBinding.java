/*
 * ButterKnife binding that looks up the eight views of OpenLevel2VerificationActivity by id and
 * assigns them to its fields, after the base binding handles the title views.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.cyvilor.cmfoodchain.view.PasswordEditView;

public class OpenLevel2VerificationActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private OpenLevel2VerificationActivity target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws with the field name when the id is
   * missing from the layout or the view has another type. The activity's initView uses all eight
   * fields without null checks.
   */
  public OpenLevel2VerificationActivity_ViewBinding(OpenLevel2VerificationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.openLevel2Et = Utils.findRequiredViewAsType(source, R.id.open_level2_et, "field 'openLevel2Et'", PasswordEditView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    target.inputPasswordRl = Utils.findRequiredViewAsType(source, R.id.input_password_rl, "field 'inputPasswordRl'", RelativeLayout.class);
    target.modifyLevel2Ll = Utils.findRequiredViewAsType(source, R.id.modify_level2_ll, "field 'modifyLevel2Ll'", LinearLayout.class);
    target.resetLevel2Ll = Utils.findRequiredViewAsType(source, R.id.reset_level2_ll, "field 'resetLevel2Ll'", LinearLayout.class);
    target.makeLevel2Ll = Utils.findRequiredViewAsType(source, R.id.make_level2_ll, "field 'makeLevel2Ll'", LinearLayout.class);
    target.closeLevel2Ll = Utils.findRequiredViewAsType(source, R.id.close_level2_ll, "field 'closeLevel2Ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OpenLevel2VerificationActivity target = this.target;
    // A second unbind() throws because target was already cleared; setting this.target to null
    // first is what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTv = null;
    target.openLevel2Et = null;
    target.confirmBtn = null;
    target.inputPasswordRl = null;
    target.modifyLevel2Ll = null;
    target.resetLevel2Ll = null;
    target.makeLevel2Ll = null;
    target.closeLevel2Ll = null;

    // Subclass fields are cleared before the base class releases its own bindings, the reverse of
    // the constructor's order.
    super.unbind();
  }
}
