/*
 * Binds the name and status text views of a row to the holder's fields by view id and clears them
 * again on unbind; if the row layout lacks either id, the binding throws instead of leaving the
 * field null.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class BluetoothBindListAdapter$BluetoothItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null so that a second call can be
   * detected.
   */
  private BluetoothBindListAdapter.BluetoothItemViewHolder target;

  public BluetoothBindListAdapter$BluetoothItemViewHolder_ViewBinding(
      BluetoothBindListAdapter.BluetoothItemViewHolder target, View source) {
    this.target = target;

    target.tvBlueDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_blue_device_name, "field 'tvBlueDeviceName'", TextView.class);
    target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'tvConnectStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    BluetoothBindListAdapter.BluetoothItemViewHolder target = this.target;
    // Unbinding twice is reported with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBlueDeviceName = null;
    target.tvConnectStatus = null;
  }
}
