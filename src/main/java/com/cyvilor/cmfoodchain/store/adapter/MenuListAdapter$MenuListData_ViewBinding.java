/*
 * Connects a MenuListData holder to its layout by finding the tv_menu text view in the source
 * view, and clears that reference when unbound.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class MenuListAdapter$MenuListData_ViewBinding implements Unbinder {
  private MenuListAdapter.MenuListData target;

  public MenuListAdapter$MenuListData_ViewBinding(MenuListAdapter.MenuListData target,
      View source) {
    this.target = target;

    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuListAdapter.MenuListData target = this.target;
    // Calling unbind a second time throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMenu = null;
  }
}
