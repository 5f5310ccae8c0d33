/*
 * Binds the authorization-model screen's views into an AuthorizationModelActivity: the constructor
 * looks up the header image, name label, re-input link, four module checkboxes and the next button
 * by id and assigns them to the activity's fields, and unbind clears them again. The parent
 * binding handles the shared title views, so both methods call the superclass.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class AuthorizationModelActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Non-null only between construction and the first unbind; unbind uses null to detect a second
   * call.
   */
  private AuthorizationModelActivity target;

  public AuthorizationModelActivity_ViewBinding(AuthorizationModelActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given class, so every id
    // must exist in the layout with a matching widget type.
    target.ivSalesmanHeader = Utils.findRequiredViewAsType(source, R.id.iv_salesman_header, "field 'ivSalesmanHeader'", ImageView.class);
    target.tvSalesmanName = Utils.findRequiredViewAsType(source, R.id.tv_salesman_name, "field 'tvSalesmanName'", TextView.class);
    target.tvReInput = Utils.findRequiredViewAsType(source, R.id.tv_re_input, "field 'tvReInput'", TextView.class);
    target.cbGoodManage = Utils.findRequiredViewAsType(source, R.id.cb_good_manage, "field 'cbGoodManage'", CheckBox.class);
    target.cbDeskManage = Utils.findRequiredViewAsType(source, R.id.cb_desk_manage, "field 'cbDeskManage'", CheckBox.class);
    target.cbStaffManage = Utils.findRequiredViewAsType(source, R.id.cb_staff_manage, "field 'cbStaffManage'", CheckBox.class);
    target.cbRoleManage = Utils.findRequiredViewAsType(source, R.id.cb_role_manage, "field 'cbRoleManage'", CheckBox.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthorizationModelActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the instance drops its reference to the activity even while it
    // nulls the views.
    this.target = null;

    target.ivSalesmanHeader = null;
    target.tvSalesmanName = null;
    target.tvReInput = null;
    target.cbGoodManage = null;
    target.cbDeskManage = null;
    target.cbStaffManage = null;
    target.cbRoleManage = null;
    target.tvNext = null;

    // Runs last, so the parent clears the title views only after this level's fields are gone.
    super.unbind();
  }
}
