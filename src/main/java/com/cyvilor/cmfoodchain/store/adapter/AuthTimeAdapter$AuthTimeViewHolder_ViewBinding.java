/*
 * Attaches the single time TextView of an AuthTimeViewHolder row by id, and unbind clears it. A
 * second unbind throws because target is already null.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class AuthTimeAdapter$AuthTimeViewHolder_ViewBinding implements Unbinder {
  private AuthTimeAdapter.AuthTimeViewHolder target;

  public AuthTimeAdapter$AuthTimeViewHolder_ViewBinding(AuthTimeAdapter.AuthTimeViewHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthTimeAdapter.AuthTimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
