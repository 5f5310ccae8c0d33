/*
 * Attaches the serial-number, disable/enable, delete and show TextViews of a BindOEMViewHolder row
 * by id. unbind clears them, and a second unbind throws because target is already null.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class BindOEMAdapter$BindOEMViewHolder_ViewBinding implements Unbinder {
  private BindOEMAdapter.BindOEMViewHolder target;

  public BindOEMAdapter$BindOEMViewHolder_ViewBinding(BindOEMAdapter.BindOEMViewHolder target,
      View source) {
    this.target = target;

    target.oemNumTv = Utils.findRequiredViewAsType(source, R.id.oem_num_tv, "field 'oemNumTv'", TextView.class);
    target.disableOemTv = Utils.findRequiredViewAsType(source, R.id.disable_oem_tv, "field 'disableOemTv'", TextView.class);
    target.deleteOemTv = Utils.findRequiredViewAsType(source, R.id.delete_oem_tv, "field 'deleteOemTv'", TextView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
  }

  @Override
  public void unbind() {
    BindOEMAdapter.BindOEMViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oemNumTv = null;
    target.disableOemTv = null;
    target.deleteOemTv = null;
    target.tvShow = null;
  }
}
