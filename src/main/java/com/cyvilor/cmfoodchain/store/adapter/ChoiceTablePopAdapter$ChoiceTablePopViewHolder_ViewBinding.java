/*
 * Binds a table-picker row's number TextView and its occupied-marker ImageView by id, and releases
 * both in unbind, which may run only once per binding.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ChoiceTablePopAdapter$ChoiceTablePopViewHolder_ViewBinding implements Unbinder {
  private ChoiceTablePopAdapter.ChoiceTablePopViewHolder target;

  public ChoiceTablePopAdapter$ChoiceTablePopViewHolder_ViewBinding(
      ChoiceTablePopAdapter.ChoiceTablePopViewHolder target, View source) {
    this.target = target;

    target.tableNumTv = Utils.findRequiredViewAsType(source, R.id.table_num_tv, "field 'tableNumTv'", TextView.class);
    // occupyIv is bound as an ImageView; the adapter shows or hides it per table status.
    target.occupyIv = Utils.findRequiredViewAsType(source, R.id.occupy_iv, "field 'occupyIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChoiceTablePopAdapter.ChoiceTablePopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableNumTv = null;
    target.occupyIv = null;
  }
}
