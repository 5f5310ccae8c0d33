/*
 * Connects the cb_date CheckBox of a ChoseDateAdapter row to the holder by id, and clears it again
 * in a single permitted unbind.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ChoseDateAdapter$DateViewHolder_ViewBinding implements Unbinder {
  private ChoseDateAdapter.DateViewHolder target;

  public ChoseDateAdapter$DateViewHolder_ViewBinding(ChoseDateAdapter.DateViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails at once if the row layout lacks this id or the view there is not a
    // CheckBox.
    target.cbDate = Utils.findRequiredViewAsType(source, R.id.cb_date, "field 'cbDate'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChoseDateAdapter.DateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbDate = null;
  }
}
