/*
 * Connects the tv_store_item text view of a StoreMenuItemViewHolder: the constructor looks it up
 * in the given source view and stores it on the holder, and unbind clears that reference again.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class MemberSystemMenuAdapter$StoreMenuItemViewHolder_ViewBinding implements Unbinder {
  private MemberSystemMenuAdapter.StoreMenuItemViewHolder target;

  public MemberSystemMenuAdapter$StoreMenuItemViewHolder_ViewBinding(
      MemberSystemMenuAdapter.StoreMenuItemViewHolder target, View source) {
    this.target = target;

    target.tvStoreItem = Utils.findRequiredViewAsType(source, R.id.tv_store_item, "field 'tvStoreItem'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberSystemMenuAdapter.StoreMenuItemViewHolder target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreItem = null;
  }
}
