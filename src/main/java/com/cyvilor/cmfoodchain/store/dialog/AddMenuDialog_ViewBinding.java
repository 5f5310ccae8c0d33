/*
 * Connects AddMenuDialog's view fields to the views in its inflated layout and clears them again.
 * The constructor looks up each required id in the source view and casts it to the field's type.
 * unbind nulls those fields and its own target reference, so it can succeed only once.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class AddMenuDialog_ViewBinding implements Unbinder {
  private AddMenuDialog target;

  public AddMenuDialog_ViewBinding(AddMenuDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view is of another type.
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.categoryNameEt = Utils.findRequiredViewAsType(source, R.id.category_name_et, "field 'categoryNameEt'", EditText.class);
    target.tvCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_category_title, "field 'tvCategoryTitle'", TextView.class);
    target.cbCertainly = Utils.findRequiredViewAsType(source, R.id.cb_certainly, "field 'cbCertainly'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AddMenuDialog target = this.target;
    // A second call finds target already cleared by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmTv = null;
    target.cancelTv = null;
    target.categoryNameEt = null;
    target.tvCategoryTitle = null;
    target.cbCertainly = null;
  }
}
