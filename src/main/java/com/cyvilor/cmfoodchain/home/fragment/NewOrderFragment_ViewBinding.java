/*
 * Connects NewOrderFragment to its layout: the constructor finds R.id.iv_floating in the given
 * root and assigns it to ivFloating, and unbind clears the field again.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class NewOrderFragment_ViewBinding implements Unbinder {
  private NewOrderFragment target;

  public NewOrderFragment_ViewBinding(NewOrderFragment target, View source) {
    this.target = target;

    target.ivFloating = Utils.findRequiredViewAsType(source, R.id.iv_floating, "field 'ivFloating'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewOrderFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFloating = null;
  }
}
