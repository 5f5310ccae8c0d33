/*
 * Looks up GlobalSpecAddActivity's spec-name EditText and its two FlowLayout containers in the
 * given root view and stores them on the activity's fields, then nulls them again on unbind. The
 * title-bar parent binding runs first in the constructor and last in unbind, so this class only
 * handles its own three fields.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.cyvilor.cmfoodchain.view.FlowLayout;

public class GlobalSpecAddActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private GlobalSpecAddActivity target;

  public GlobalSpecAddActivity_ViewBinding(GlobalSpecAddActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editSpecName = Utils.findRequiredViewAsType(source, R.id.edit_spec_name, "field 'editSpecName'", EditText.class);
    target.flowSpec = Utils.findRequiredViewAsType(source, R.id.flow_spec, "field 'flowSpec'", FlowLayout.class);
    target.flowRemark = Utils.findRequiredViewAsType(source, R.id.flow_remark, "field 'flowRemark'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    GlobalSpecAddActivity target = this.target;
    // A second unbind call fails here instead of silently passing, because target was already set
    // to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSpecName = null;
    target.flowSpec = null;
    target.flowRemark = null;

    super.unbind();
  }
}
