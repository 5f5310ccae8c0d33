/*
 * Fills an OperateAdapter.OperateViewHolder with the row's checkbox and NumberAddSubView counter,
 * both looked up by id, and nulls them on unbind. After unbind the binding forgets its holder, so
 * a repeat call throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.view.NumberAddSubView;

public class OperateAdapter$OperateViewHolder_ViewBinding implements Unbinder {
  private OperateAdapter.OperateViewHolder target;

  public OperateAdapter$OperateViewHolder_ViewBinding(OperateAdapter.OperateViewHolder target, View source) {
    this.target = target;

    target.cbStatus = Utils.findRequiredViewAsType(source, R.id.cb_status, "field 'cbStatus'", CheckBox.class);
    // The counter field is bound from the number_change id, which does not match the field's name.
    target.numberAddSubView = Utils.findRequiredViewAsType(source, R.id.number_change, "field 'numberAddSubView'", NumberAddSubView.class);
  }

  @Override
  public void unbind() {
    OperateAdapter.OperateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbStatus = null;
    target.numberAddSubView = null;
  }
}
