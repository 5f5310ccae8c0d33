/*
 * Binds the confirm and cancel buttons, the name field, the title text and the checkbox of
 * ChangeCategoryNameDialog to its layout, and releases all five on unbind.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ChangeCategoryNameDialog_ViewBinding implements Unbinder {
  private ChangeCategoryNameDialog target;

  public ChangeCategoryNameDialog_ViewBinding(ChangeCategoryNameDialog target, View source) {
    this.target = target;

    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.categoryNameEt = Utils.findRequiredViewAsType(source, R.id.category_name_et, "field 'categoryNameEt'", EditText.class);
    target.tvCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_category_title, "field 'tvCategoryTitle'", TextView.class);
    // cb_certainly must be a CheckBox in the layout, or this lookup throws;
    // ChangeCategoryNameDialog reads its checked state on confirm.
    target.cbCertainly = Utils.findRequiredViewAsType(source, R.id.cb_certainly, "field 'cbCertainly'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChangeCategoryNameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call reaches the exception above.
    this.target = null;

    target.confirmTv = null;
    target.cancelTv = null;
    target.categoryNameEt = null;
    target.tvCategoryTitle = null;
    target.cbCertainly = null;
  }
}
