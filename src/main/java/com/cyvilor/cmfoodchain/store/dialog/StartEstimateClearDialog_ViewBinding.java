/*
 * Connects StartEstimateClearDialog's four view fields to views found by id in the inflated
 * layout, and nulls them again on unbind. Utils.findRequiredViewAsType throws, naming the field,
 * when an id is absent or the view has a different type, so a layout without these ids fails as
 * soon as it is bound.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class StartEstimateClearDialog_ViewBinding implements Unbinder {
  private StartEstimateClearDialog target;

  public StartEstimateClearDialog_ViewBinding(StartEstimateClearDialog target, View source) {
    this.target = target;

    target.menuNameEt = Utils.findRequiredViewAsType(source, R.id.menu_name_et, "field 'menuNameEt'", EditText.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    StartEstimateClearDialog target = this.target;
    // The first call clears target, so any later unbind throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuNameEt = null;
    target.cancelTv = null;
    target.confirmTv = null;
    target.tvTitle = null;
  }
}
