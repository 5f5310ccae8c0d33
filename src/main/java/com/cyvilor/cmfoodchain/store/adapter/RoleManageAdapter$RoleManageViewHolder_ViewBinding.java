/*
 * Looks up the nine views of a role management row, seven text views and two linear layouts, and
 * stores them on the holder; unbind releases the target and then nulls every one of them. A
 * missing or wrongly typed view makes construction throw, and a second unbind throws because the
 * target is already null.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class RoleManageAdapter$RoleManageViewHolder_ViewBinding implements Unbinder {
  private RoleManageAdapter.RoleManageViewHolder target;

  public RoleManageAdapter$RoleManageViewHolder_ViewBinding(
      RoleManageAdapter.RoleManageViewHolder target, View source) {
    this.target = target;

    target.ruleNameTv = Utils.findRequiredViewAsType(source, R.id.rule_name_tv, "field 'ruleNameTv'", TextView.class);
    target.permissionTv = Utils.findRequiredViewAsType(source, R.id.permission_tv, "field 'permissionTv'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.ruleLisTv = Utils.findRequiredViewAsType(source, R.id.rule_lis_tv, "field 'ruleLisTv'", TextView.class);
    target.addUserTv = Utils.findRequiredViewAsType(source, R.id.add_user_tv, "field 'addUserTv'", TextView.class);
    // editLl and edit2Ll are the containers the adapter shows or hides per role, while the text
    // views bound here and below carry the click actions.
    target.editLl = Utils.findRequiredViewAsType(source, R.id.edit_ll, "field 'editLl'", LinearLayout.class);
    target.editRoleTv = Utils.findRequiredViewAsType(source, R.id.edit_role_tv, "field 'editRoleTv'", TextView.class);
    target.deleteRoleTv = Utils.findRequiredViewAsType(source, R.id.delete_role_tv, "field 'deleteRoleTv'", TextView.class);
    target.edit2Ll = Utils.findRequiredViewAsType(source, R.id.edit2_ll, "field 'edit2Ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoleManageAdapter.RoleManageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so this binding object no longer holds the holder once
    // unbind runs.
    this.target = null;

    target.ruleNameTv = null;
    target.permissionTv = null;
    target.tipTv = null;
    target.ruleLisTv = null;
    target.addUserTv = null;
    target.editLl = null;
    target.editRoleTv = null;
    target.deleteRoleTv = null;
    target.edit2Ll = null;
  }
}
