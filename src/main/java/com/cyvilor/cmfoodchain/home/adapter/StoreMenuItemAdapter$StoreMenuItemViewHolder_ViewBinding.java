/*
 * Attaches the single text view of a store menu cell to its holder and detaches it on unbind.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class StoreMenuItemAdapter$StoreMenuItemViewHolder_ViewBinding implements Unbinder {
  private StoreMenuItemAdapter.StoreMenuItemViewHolder target;

  public StoreMenuItemAdapter$StoreMenuItemViewHolder_ViewBinding(StoreMenuItemAdapter.StoreMenuItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if the inflated cell has no text view with this id.
    target.tvStoreItem = Utils.findRequiredViewAsType(source, R.id.tv_store_item, "field 'tvStoreItem'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreMenuItemAdapter.StoreMenuItemViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreItem = null;
  }
}
