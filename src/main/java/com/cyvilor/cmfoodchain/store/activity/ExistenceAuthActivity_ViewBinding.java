/*
 * Binds the salesman header image, name, info text and the two action labels to
 * ExistenceAuthActivity's fields after the base title bindings, and clears all five on unbind.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ExistenceAuthActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ExistenceAuthActivity target;

  public ExistenceAuthActivity_ViewBinding(ExistenceAuthActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another class makes construction throw, naming the field in the
    // message, so the layout must contain all five views.
    target.ivSalesmanHeader = Utils.findRequiredViewAsType(source, R.id.iv_salesman_header, "field 'ivSalesmanHeader'", ImageView.class);
    target.tvSalesmanName = Utils.findRequiredViewAsType(source, R.id.tv_salesman_name, "field 'tvSalesmanName'", TextView.class);
    target.tvAuthInfo = Utils.findRequiredViewAsType(source, R.id.tv_auth_info, "field 'tvAuthInfo'", TextView.class);
    target.tvRescissionAuthorization = Utils.findRequiredViewAsType(source, R.id.tv_rescission_authorization, "field 'tvRescissionAuthorization'", TextView.class);
    target.tvEmpowerment = Utils.findRequiredViewAsType(source, R.id.tv_empowerment, "field 'tvEmpowerment'", TextView.class);
  }

  @Override
  public void unbind() {
    ExistenceAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before its fields so a repeated unbind throws instead of running twice;
    // the base bindings are released last.
    this.target = null;

    target.ivSalesmanHeader = null;
    target.tvSalesmanName = null;
    target.tvAuthInfo = null;
    target.tvRescissionAuthorization = null;
    target.tvEmpowerment = null;

    super.unbind();
  }
}
