/*
 * Connects the category title and the nested grid of a menu category row to its holder and clears
 * both on unbind.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class StoreMenuListAdapter$StoreMenuViewHolder_ViewBinding implements Unbinder {
  private StoreMenuListAdapter.StoreMenuViewHolder target;

  public StoreMenuListAdapter$StoreMenuViewHolder_ViewBinding(StoreMenuListAdapter.StoreMenuViewHolder target,
      View source) {
    this.target = target;

    target.tvStoreCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_category_title, "field 'tvStoreCategoryTitle'", TextView.class);
    // The nested RecyclerView is assigned here, before the holder constructor sets its grid layout
    // manager on it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreMenuListAdapter.StoreMenuViewHolder target = this.target;
    // Prevents a second unbind from running on an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreCategoryTitle = null;
    target.recyclerView = null;
  }
}
