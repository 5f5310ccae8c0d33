/*
 * Sets CommonLoadingDialog's loadingTv to the required TextView with ID loading_text in the given
 * view, and clears it on unbind; a second unbind throws IllegalStateException because the first
 * call nulls the target.
 */
package com.cyvilor.cmfoodchain.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CommonLoadingDialog_ViewBinding implements Unbinder {
  private CommonLoadingDialog target;

  public CommonLoadingDialog_ViewBinding(CommonLoadingDialog target, View source) {
    this.target = target;

    target.loadingTv = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonLoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingTv = null;
  }
}
