/*
 * Binds titleTv and addressFrame of a SelectAddressDialog to views in the inflated layout, failing
 * if either id is missing or of the wrong type; unbind clears both fields.
 */
package com.cyvilor.cmfoodchain.utils.address;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class SelectAddressDialog_ViewBinding implements Unbinder {
  private SelectAddressDialog target;

  public SelectAddressDialog_ViewBinding(SelectAddressDialog target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.addressFrame = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'addressFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SelectAddressDialog target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.addressFrame = null;
  }
}
