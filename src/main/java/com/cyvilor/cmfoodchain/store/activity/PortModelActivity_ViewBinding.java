/*
 * Connects the port-mode screen's switch and its two setting rows to the activity after the base
 * binding runs. Each view is looked up by id, and an exception is thrown if one is missing or of
 * another class. unbind() releases them and then the base views.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class PortModelActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PortModelActivity target;

  public PortModelActivity_ViewBinding(PortModelActivity target, View source) {
    super(target, source);

    this.target = target;

    target.switchPort = Utils.findRequiredViewAsType(source, R.id.switch_port, "field 'switchPort'", Switch.class);
    target.rlPortSetting = Utils.findRequiredViewAsType(source, R.id.rl_port_setting, "field 'rlPortSetting'", RelativeLayout.class);
    target.rlSaleNumber = Utils.findRequiredViewAsType(source, R.id.rl_sale_number, "field 'rlSaleNumber'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PortModelActivity target = this.target;
    // Because target is nulled first, a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchPort = null;
    target.rlPortSetting = null;
    target.rlSaleNumber = null;

    super.unbind();
  }
}
