/*
 * Fills the table row holder's single text view by id and nulls it on unbind. The lookup fails if
 * the view is missing or is not a TextView, and a second unbind throws because target is already
 * cleared.
 */
package com.cyvilor.cmfoodchain.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GuestTableAdapter$GuestTableViewHolder_ViewBinding implements Unbinder {
  private GuestTableAdapter.GuestTableViewHolder target;

  public GuestTableAdapter$GuestTableViewHolder_ViewBinding(GuestTableAdapter.GuestTableViewHolder target,
      View source) {
    this.target = target;

    target.tvTable = Utils.findRequiredViewAsType(source, R.id.tv_table, "field 'tvTable'", TextView.class);
  }

  @Override
  public void unbind() {
    GuestTableAdapter.GuestTableViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTable = null;
  }
}
