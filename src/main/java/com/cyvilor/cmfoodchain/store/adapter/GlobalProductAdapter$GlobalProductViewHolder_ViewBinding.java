/*
 * Finds the five views of a menu row and stores them in the holder: the clickable header, the menu
 * check box, the expand toggle, a divider line and the category list. unbind clears all five,
 * once.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GlobalProductAdapter$GlobalProductViewHolder_ViewBinding implements Unbinder {
  private GlobalProductAdapter.GlobalProductViewHolder target;

  public GlobalProductAdapter$GlobalProductViewHolder_ViewBinding(GlobalProductAdapter.GlobalProductViewHolder target,
      View source) {
    this.target = target;

    target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
    target.cbChoseMenu = Utils.findRequiredViewAsType(source, R.id.cb_chose_menu, "field 'cbChoseMenu'", CheckBox.class);
    target.cbExpansionMenu = Utils.findRequiredViewAsType(source, R.id.cb_expansion_menu, "field 'cbExpansionMenu'", CheckBox.class);
    // The divider is fetched without a type check, matching the holder's plain View field, which
    // is only shown or hidden.
    target.viewLineCategory = Utils.findRequiredView(source, R.id.view_line_category, "field 'viewLineCategory'");
    target.recyclerViewCategory = Utils.findRequiredViewAsType(source, R.id.recycler_view_category, "field 'recyclerViewCategory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GlobalProductAdapter.GlobalProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw above.
    this.target = null;

    target.rlMenu = null;
    target.cbChoseMenu = null;
    target.cbExpansionMenu = null;
    target.viewLineCategory = null;
    target.recyclerViewCategory = null;
  }
}
