/*
 * Looks up the six views of a row by id and assigns them to an
 * OrderFullSubAdapter.OrderFullSubViewHolder. Three are the name, time range and duration texts;
 * three are the pause, delete and edit action texts. unbind nulls all six and drops the holder, so
 * a second call throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class OrderFullSubAdapter$OrderFullSubViewHolder_ViewBinding implements Unbinder {
  private OrderFullSubAdapter.OrderFullSubViewHolder target;

  public OrderFullSubAdapter$OrderFullSubViewHolder_ViewBinding(OrderFullSubAdapter.OrderFullSubViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view that is not a TextView, throws with the
    // field named in the message.
    target.activeNameTv = Utils.findRequiredViewAsType(source, R.id.active_name_tv, "field 'activeNameTv'", TextView.class);
    target.fromToTimeTv = Utils.findRequiredViewAsType(source, R.id.from_to_time_tv, "field 'fromToTimeTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
    target.pauseTv = Utils.findRequiredViewAsType(source, R.id.pause_tv, "field 'pauseTv'", TextView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderFullSubAdapter.OrderFullSubViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activeNameTv = null;
    target.fromToTimeTv = null;
    target.durationTv = null;
    target.pauseTv = null;
    target.deleteTv = null;
    target.editTv = null;
  }
}
