/*
 * Butter Knife binding: after the base class binds its own views, it finds five required views by
 * id in the given root and assigns them to the activity's fields. unbind clears them again and
 * works only once.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class SettingSpecialActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private SettingSpecialActivity target;

  public SettingSpecialActivity_ViewBinding(SettingSpecialActivity target, View source) {
    super(target, source);

    this.target = target;

    target.spinnerMenu = Utils.findRequiredViewAsType(source, R.id.spinner_menu, "field 'spinnerMenu'", Spinner.class);
    target.spinnerCategory = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'spinnerCategory'", Spinner.class);
    target.tvChooseCategory = Utils.findRequiredViewAsType(source, R.id.tv_choose_category, "field 'tvChooseCategory'", TextView.class);
    target.cbAllChoose = Utils.findRequiredViewAsType(source, R.id.cb_all_choose, "field 'cbAllChoose'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingSpecialActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws
    // IllegalStateException instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerMenu = null;
    target.spinnerCategory = null;
    target.tvChooseCategory = null;
    target.cbAllChoose = null;
    target.recyclerView = null;

    super.unbind();
  }
}
