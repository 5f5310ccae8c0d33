/*
 * Connects BluetoothListActivity to its layout. The constructor finds the switch label, the
 * Bluetooth switch, the paired and unpaired device lists and the refresh row by id, and assigns
 * each to its field in the activity, failing if a view is missing or has another type. unbind
 * nulls those five fields and then lets the base class release its own.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class BluetoothListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private BluetoothListActivity target;

  public BluetoothListActivity_ViewBinding(BluetoothListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvBlueSwitch = Utils.findRequiredViewAsType(source, R.id.tv_blue_switch, "field 'tvBlueSwitch'", TextView.class);
    target.switchBluetooth = Utils.findRequiredViewAsType(source, R.id.switch_bluetooth, "field 'switchBluetooth'", Switch.class);
    target.recyclerViewBind = Utils.findRequiredViewAsType(source, R.id.recyclerView_bind, "field 'recyclerViewBind'", RecyclerView.class);
    target.recyclerViewUnbind = Utils.findRequiredViewAsType(source, R.id.recyclerView_unbind, "field 'recyclerViewUnbind'", RecyclerView.class);
    target.linearRefresh = Utils.findRequiredViewAsType(source, R.id.linear_refresh, "field 'linearRefresh'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BluetoothListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeated unbind throws instead of
    // touching an activity that was already released.
    this.target = null;

    target.tvBlueSwitch = null;
    target.switchBluetooth = null;
    target.recyclerViewBind = null;
    target.recyclerViewUnbind = null;
    target.linearRefresh = null;

    super.unbind();
  }
}
