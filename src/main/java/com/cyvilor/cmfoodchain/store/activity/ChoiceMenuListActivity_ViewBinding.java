/*
 * Butter Knife binding for ChoiceMenuListActivity: it binds the base views, then stores the
 * recycler view found in source in the target's field. unbind clears that field before the base
 * bindings.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ChoiceMenuListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ChoiceMenuListActivity target;

  public ChoiceMenuListActivity_ViewBinding(ChoiceMenuListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if recycler_view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChoiceMenuListActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
