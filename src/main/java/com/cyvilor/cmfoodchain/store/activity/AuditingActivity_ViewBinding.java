/*
 * Connects AuditingActivity's image, result text, cause text and reapply button to the layout by
 * id, each cast to its widget type and failing with the quoted field name if missing.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class AuditingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AuditingActivity target;

  public AuditingActivity_ViewBinding(AuditingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
    target.tvApplyAgain = Utils.findRequiredViewAsType(source, R.id.tv_apply_again, "field 'tvApplyAgain'", TextView.class);
  }

  @Override
  public void unbind() {
    AuditingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    this.target = null;

    target.ivImg = null;
    target.tvResult = null;
    target.tvCause = null;
    target.tvApplyAgain = null;

    super.unbind();
  }
}
