/*
 * Connects AuthSuccessActivity's avatar image, name text and complete button to the layout by id,
 * each cast to its widget type and failing with the quoted field name if missing.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class AuthSuccessActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AuthSuccessActivity target;

  public AuthSuccessActivity_ViewBinding(AuthSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivSalesmanHeader = Utils.findRequiredViewAsType(source, R.id.iv_salesman_header, "field 'ivSalesmanHeader'", ImageView.class);
    target.tvSalesmanName = Utils.findRequiredViewAsType(source, R.id.tv_salesman_name, "field 'tvSalesmanName'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw rather than run twice.
    this.target = null;

    target.ivSalesmanHeader = null;
    target.tvSalesmanName = null;
    target.tvComplete = null;

    super.unbind();
  }
}
