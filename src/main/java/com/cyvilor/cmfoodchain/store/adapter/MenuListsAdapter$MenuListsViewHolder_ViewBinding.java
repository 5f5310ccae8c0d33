/*
 * Connects a MenuListsViewHolder to its layout, finding the menu name and source text views and
 * the more image view in the source view and storing them on the holder; unbind nulls all three.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public final class MenuListsAdapter$MenuListsViewHolder_ViewBinding implements Unbinder {
  private MenuListsAdapter.MenuListsViewHolder target;

  public MenuListsAdapter$MenuListsViewHolder_ViewBinding(
      MenuListsAdapter.MenuListsViewHolder target, View source) {
    this.target = target;

    target.tvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tvMenuName'", TextView.class);
    target.tvMenuFrom = Utils.findRequiredViewAsType(source, R.id.tv_menu_from, "field 'tvMenuFrom'", TextView.class);
    target.ivMenuMore = Utils.findRequiredViewAsType(source, R.id.iv_menu_more, "field 'ivMenuMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    MenuListsAdapter.MenuListsViewHolder target = this.target;
    // A repeated unbind throws, because target was set to null by the first call and is cleared
    // before the holder fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMenuName = null;
    target.tvMenuFrom = null;
    target.ivMenuMore = null;
  }
}
