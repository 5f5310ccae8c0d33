/*
 * Connects SpecificationDialog's three view fields to views found by id in the inflated layout,
 * and clears them again on unbind. Each lookup through Utils.findRequiredViewAsType throws if the
 * id is missing or the view has a different type, naming the field in the message.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.view.FlowLayout;

public class SpecificationDialog_ViewBinding implements Unbinder {
  private SpecificationDialog target;

  public SpecificationDialog_ViewBinding(SpecificationDialog target, View source) {
    this.target = target;

    target.flowSpec = Utils.findRequiredViewAsType(source, R.id.flow_spec, "field 'flowSpec'", FlowLayout.class);
    target.flowRemark = Utils.findRequiredViewAsType(source, R.id.flow_Layout_remark, "field 'flowRemark'", FlowLayout.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecificationDialog target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowSpec = null;
    target.flowRemark = null;
    target.confirmTv = null;
  }
}
