/*
 * Wires the ViewHolder's two text fields to views found by id in a row layout, and clears them
 * again later. The constructor does the lookup once, and unbind may follow it at most once.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ChoiceMenuListAdapter$ChoiceMenuListViewHolder_ViewBinding implements Unbinder {
  private ChoiceMenuListAdapter.ChoiceMenuListViewHolder target;

  public ChoiceMenuListAdapter$ChoiceMenuListViewHolder_ViewBinding(
      ChoiceMenuListAdapter.ChoiceMenuListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a row
    // layout without these ids fails here at bind time instead of later on use.
    target.tvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tvMenuName'", TextView.class);
    target.tvEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'tvEffect'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoiceMenuListAdapter.ChoiceMenuListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMenuName = null;
    target.tvEffect = null;
  }
}
