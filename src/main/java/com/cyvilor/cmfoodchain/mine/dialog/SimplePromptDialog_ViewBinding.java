/*
 * Binds SimplePromptDialog's tipTv field to the tip_tv view, and clears it on unbind.
 */
package com.cyvilor.cmfoodchain.mine.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class SimplePromptDialog_ViewBinding implements Unbinder {
  private SimplePromptDialog target;

  public SimplePromptDialog_ViewBinding(SimplePromptDialog target, View source) {
    this.target = target;

    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SimplePromptDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTv = null;
  }
}
