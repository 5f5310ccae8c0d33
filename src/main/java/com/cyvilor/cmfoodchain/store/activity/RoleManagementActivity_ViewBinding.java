/*
 * Binds RoleManagementActivity's pull-to-refresh list and its add-role label to their views by id,
 * and clears them on unbind.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class RoleManagementActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private RoleManagementActivity target;

  public RoleManagementActivity_ViewBinding(RoleManagementActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if source has no view with that id or the view has another type.
    target.roleRv = Utils.findRequiredViewAsType(source, R.id.role_rv, "field 'roleRv'", PullLoadMoreRecyclerView.class);
    target.tvAddRole = Utils.findRequiredViewAsType(source, R.id.tv_add_role, "field 'tvAddRole'", TextView.class);
  }

  @Override
  public void unbind() {
    RoleManagementActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears this class's two fields, then lets the parent binding clear its own.
    target.roleRv = null;
    target.tvAddRole = null;

    super.unbind();
  }
}
