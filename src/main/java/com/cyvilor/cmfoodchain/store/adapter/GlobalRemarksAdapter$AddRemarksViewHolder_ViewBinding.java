/*
 * Finds the TextView with id tv_add_remarks in the row view and assigns it to the holder's
 * tvAddRemarks; unbind nulls that field and throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GlobalRemarksAdapter$AddRemarksViewHolder_ViewBinding implements Unbinder {
  private GlobalRemarksAdapter.AddRemarksViewHolder target;

  public GlobalRemarksAdapter$AddRemarksViewHolder_ViewBinding(GlobalRemarksAdapter.AddRemarksViewHolder target, View source) {
    this.target = target;

    target.tvAddRemarks = Utils.findRequiredViewAsType(source, R.id.tv_add_remarks, "field 'tvAddRemarks'", TextView.class);
  }

  @Override
  public void unbind() {
    GlobalRemarksAdapter.AddRemarksViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddRemarks = null;
  }
}
