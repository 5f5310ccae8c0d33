/*
 * Connects CommunalActivity's four row fields to the views in a given root and releases them
 * again. After the parent binding runs, each row is looked up by id with findRequiredViewAsType,
 * which fails and names the field if the view is missing or of another type. unbind clears these
 * fields before calling the parent.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class CommunalActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CommunalActivity target;

  public CommunalActivity_ViewBinding(CommunalActivity target, View source) {
    super(target, source);

    this.target = target;

    target.wifiRl = Utils.findRequiredViewAsType(source, R.id.wifi_rl, "field 'wifiRl'", RelativeLayout.class);
    target.printRl = Utils.findRequiredViewAsType(source, R.id.print_rl, "field 'printRl'", RelativeLayout.class);
    target.bluetoothRl = Utils.findRequiredViewAsType(source, R.id.bluetooth_rl, "field 'bluetoothRl'", RelativeLayout.class);
    target.salesamanRl = Utils.findRequiredViewAsType(source, R.id.salesaman_rl, "field 'salesamanRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommunalActivity target = this.target;
    // Throws on a second unbind because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiRl = null;
    target.printRl = null;
    target.bluetoothRl = null;
    target.salesamanRl = null;

    super.unbind();
  }
}
