/*
 * Connects DeputyStoreOwnerViewHolder to the name, phone and delete views of an
 * item_deputy_store_owner row, and releases them on unbind.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class DeputyStoreOwnerAdapter$DeputyStoreOwnerViewHolder_ViewBinding implements Unbinder {
  private DeputyStoreOwnerAdapter.DeputyStoreOwnerViewHolder target;

  public DeputyStoreOwnerAdapter$DeputyStoreOwnerViewHolder_ViewBinding(
      DeputyStoreOwnerAdapter.DeputyStoreOwnerViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to TextView. A missing or
    // mistyped view throws an exception with the quoted field text in its message.
    target.storeOwnerNameTv = Utils.findRequiredViewAsType(source, R.id.store_owner_name_tv, "field 'storeOwnerNameTv'", TextView.class);
    target.storeOwnerPhoneTv = Utils.findRequiredViewAsType(source, R.id.store_owner_phone_tv, "field 'storeOwnerPhoneTv'", TextView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DeputyStoreOwnerAdapter.DeputyStoreOwnerViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeOwnerNameTv = null;
    target.storeOwnerPhoneTv = null;
    target.deleteTv = null;
  }
}
