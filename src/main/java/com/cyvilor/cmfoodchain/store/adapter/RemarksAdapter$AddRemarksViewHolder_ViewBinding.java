/*
 * Looks up the single text view of the add-remarks row in an inflated row view and stores it on
 * the holder, then clears it again on unbind.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class RemarksAdapter$AddRemarksViewHolder_ViewBinding implements Unbinder {
  private RemarksAdapter.AddRemarksViewHolder target;

  public RemarksAdapter$AddRemarksViewHolder_ViewBinding(RemarksAdapter.AddRemarksViewHolder target,
      View source) {
    this.target = target;

    target.tvAddRemarks = Utils.findRequiredViewAsType(source, R.id.tv_add_remarks, "field 'tvAddRemarks'", TextView.class);
  }

  @Override
  public void unbind() {
    RemarksAdapter.AddRemarksViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddRemarks = null;
  }
}
