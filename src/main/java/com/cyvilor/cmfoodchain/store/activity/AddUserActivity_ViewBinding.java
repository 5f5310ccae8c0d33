/*
 * Connects AddUserActivity's name and phone inputs and its choice_role_tv text to the layout by
 * id, each cast to its widget type and failing with the quoted field name if missing. unbind nulls
 * all three fields before the parent unbinds.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class AddUserActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AddUserActivity target;

  public AddUserActivity_ViewBinding(AddUserActivity target, View source) {
    super(target, source);

    this.target = target;

    target.roleNameEt = Utils.findRequiredViewAsType(source, R.id.role_name_et, "field 'roleNameEt'", EditText.class);
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", EditText.class);
    target.choiceRoleTv = Utils.findRequiredViewAsType(source, R.id.choice_role_tv, "field 'choiceRoleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddUserActivity target = this.target;
    // The first unbind clears target, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roleNameEt = null;
    target.phoneNumEt = null;
    target.choiceRoleTv = null;

    super.unbind();
  }
}
