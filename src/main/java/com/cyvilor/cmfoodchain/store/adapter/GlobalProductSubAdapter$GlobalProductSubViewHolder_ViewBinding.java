/*
 * Fills a category row's holder with its check box, expand toggle, clickable header and nested
 * goods list, all found in the row view. unbind nulls the four references and may be called only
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

public class GlobalProductSubAdapter$GlobalProductSubViewHolder_ViewBinding implements Unbinder {
  private GlobalProductSubAdapter.GlobalProductSubViewHolder target;

  public GlobalProductSubAdapter$GlobalProductSubViewHolder_ViewBinding(GlobalProductSubAdapter.GlobalProductSubViewHolder target,
      View source) {
    this.target = target;

    target.cbChoseGoods = Utils.findRequiredViewAsType(source, R.id.cb_chose_goods, "field 'cbChoseGoods'", CheckBox.class);
    target.cbExpansionCategory = Utils.findRequiredViewAsType(source, R.id.cb_expansion_category, "field 'cbExpansionCategory'", CheckBox.class);
    target.rlCategory = Utils.findRequiredViewAsType(source, R.id.rl_category, "field 'rlCategory'", RelativeLayout.class);
    // The goods list must be a RecyclerView in the layout. findRequiredViewAsType fails, naming
    // the quoted field, if the view is missing or of another type.
    target.recyclerViewProductSubTwo = Utils.findRequiredViewAsType(source, R.id.recycler_view_product_sub_two, "field 'recyclerViewProductSubTwo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GlobalProductSubAdapter.GlobalProductSubViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbChoseGoods = null;
    target.cbExpansionCategory = null;
    target.rlCategory = null;
    target.recyclerViewProductSubTwo = null;
  }
}
