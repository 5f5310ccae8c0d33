/*
 * Binds the four input views of WifiCreateEditActivity from its layout and clears them on unbind.
 * The constructor runs the base binding first, then looks up each required id under source; a
 * missing id or wrong widget type throws IllegalStateException. unbind() clears target, nulls the
 * same fields, then calls the base unbind. A second unbind throws.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class WifiCreateEditActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private WifiCreateEditActivity target;

  public WifiCreateEditActivity_ViewBinding(WifiCreateEditActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editWifiName = Utils.findRequiredViewAsType(source, R.id.edit_wifi_name, "field 'editWifiName'", EditText.class);
    target.tvGetCurrentWifi = Utils.findRequiredViewAsType(source, R.id.tv_get_current_wifi, "field 'tvGetCurrentWifi'", TextView.class);
    target.editWifiPsd = Utils.findRequiredViewAsType(source, R.id.edit_wifi_psd, "field 'editWifiPsd'", EditText.class);
    target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    WifiCreateEditActivity target = this.target;
    // target is nulled by the first unbind, so a repeated call fails here instead of dereferencing
    // null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editWifiName = null;
    target.tvGetCurrentWifi = null;
    target.editWifiPsd = null;
    target.editRemark = null;

    super.unbind();
  }
}
