/*
 * Connects a MenuManageViewHolder to its layout: the constructor finds the name, effective, delete
 * and copy text views and the edit image view in the source view and assigns them to the holder,
 * and unbind sets all five back to null.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class MenuManageListAdapter$MenuManageViewHolder_ViewBinding implements Unbinder {
  private MenuManageListAdapter.MenuManageViewHolder target;

  public MenuManageListAdapter$MenuManageViewHolder_ViewBinding(
      MenuManageListAdapter.MenuManageViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message when the id is missing or the
    // view has the wrong type.
    target.tvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tvMenuName'", TextView.class);
    target.tvMenuEffective = Utils.findRequiredViewAsType(source, R.id.tv_menu_effective, "field 'tvMenuEffective'", TextView.class);
    target.tvMenuDelete = Utils.findRequiredViewAsType(source, R.id.tv_menu_delete, "field 'tvMenuDelete'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuManageListAdapter.MenuManageViewHolder target = this.target;
    // Unbind may run only once; the first call nulls target, so a second throws
    // IllegalStateException before touching the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMenuName = null;
    target.tvMenuEffective = null;
    target.tvMenuDelete = null;
    target.ivEdit = null;
    target.tvCopy = null;
  }
}
