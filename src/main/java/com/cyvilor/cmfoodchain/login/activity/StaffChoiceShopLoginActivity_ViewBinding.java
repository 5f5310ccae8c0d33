/*
 * Butter Knife binding that fills the activity's five view fields by id from the source view and
 * clears them again on unbind. Each lookup fails with the quoted field name if its view is
 * missing, and every lookup except viewLine also checks the view's type.
 */
package com.cyvilor.cmfoodchain.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class StaffChoiceShopLoginActivity_ViewBinding implements Unbinder {
  private StaffChoiceShopLoginActivity target;

  public StaffChoiceShopLoginActivity_ViewBinding(StaffChoiceShopLoginActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.shopNameCb = Utils.findRequiredViewAsType(source, R.id.shop_name_cb, "field 'shopNameCb'", CheckBox.class);
    // viewLine is declared as a plain View, so no type check is needed here.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    target.shopNameIv = Utils.findRequiredViewAsType(source, R.id.shop_name_iv, "field 'shopNameIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    StaffChoiceShopLoginActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.shopNameCb = null;
    target.viewLine = null;
    target.loginBtn = null;
    target.shopNameIv = null;
  }
}
