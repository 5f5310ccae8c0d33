/*
 * Looks up the interval text, delete and edit labels and the divider in a business-hours row,
 * stores them in the holder, and nulls all four on unbind; any missing id makes construction
 * throw.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class BusinessTimeListAdapter$BusinessTimeViewHolder_ViewBinding implements Unbinder {
  private BusinessTimeListAdapter.BusinessTimeViewHolder target;

  public BusinessTimeListAdapter$BusinessTimeViewHolder_ViewBinding(
      BusinessTimeListAdapter.BusinessTimeViewHolder target, View source) {
    this.target = target;

    target.tvTimeInterval = Utils.findRequiredViewAsType(source, R.id.tv_time_interval, "field 'tvTimeInterval'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    // The divider is stored as a plain View, so it is looked up without a type cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    BusinessTimeListAdapter.BusinessTimeViewHolder target = this.target;
    // The target is nulled first, which makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeInterval = null;
    target.tvDelete = null;
    target.tvEdit = null;
    target.viewLine = null;
  }
}
