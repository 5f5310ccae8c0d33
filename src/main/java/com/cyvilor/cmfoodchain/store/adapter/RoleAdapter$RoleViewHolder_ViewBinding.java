/*
 * Binds the role row holder's text view from an inflated row and nulls it on unbind, throwing if
 * unbind is called after the target was already released.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class RoleAdapter$RoleViewHolder_ViewBinding implements Unbinder {
  private RoleAdapter.RoleViewHolder target;

  public RoleAdapter$RoleViewHolder_ViewBinding(RoleAdapter.RoleViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no such id or the view there is not a text view.
    target.tvProblemModule = Utils.findRequiredViewAsType(source, R.id.tv_problem_module, "field 'tvProblemModule'", TextView.class);
  }

  @Override
  public void unbind() {
    RoleAdapter.RoleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProblemModule = null;
  }
}
