/*
 * Connects DeviceTokenDialog's two TextView fields to views in its inflated layout, and clears
 * them again on unbind.
 */
package com.cyvilor.cmfoodchain.mine.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class DeviceTokenDialog_ViewBinding implements Unbinder {
  private DeviceTokenDialog target;

  public DeviceTokenDialog_ViewBinding(DeviceTokenDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type.
    // The quoted text names the field in that error.
    target.tvDeviceToken = Utils.findRequiredViewAsType(source, R.id.tv_device_token, "field 'tvDeviceToken'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceTokenDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceToken = null;
    target.tvCopy = null;
  }
}
