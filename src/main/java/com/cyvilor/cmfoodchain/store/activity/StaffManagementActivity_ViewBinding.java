/*
 * Binds the PullLoadMoreRecyclerView with id recyclerview to StaffManagementActivity.recyclerView
 * after the base title views are bound. On unbind it sets that field to null before the base class
 * clears its own, and a second unbind throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class StaffManagementActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private StaffManagementActivity target;

  public StaffManagementActivity_ViewBinding(StaffManagementActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    StaffManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
