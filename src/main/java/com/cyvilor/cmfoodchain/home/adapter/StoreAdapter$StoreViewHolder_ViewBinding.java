/*
 * Wires the five views of a store row (logo, name, current-store tag, category and address) into a
 * StoreViewHolder and releases them on unbind. The constructor must finish before the adapter
 * binds data, since every field it sets is read in bindStoreItem.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class StoreAdapter$StoreViewHolder_ViewBinding implements Unbinder {
  private StoreAdapter.StoreViewHolder target;

  public StoreAdapter$StoreViewHolder_ViewBinding(StoreAdapter.StoreViewHolder target,
      View source) {
    this.target = target;

    // Any missing id or wrong view type throws here, when the holder is created, rather than later
    // during binding.
    target.storeImageIv = Utils.findRequiredViewAsType(source, R.id.store_image_iv, "field 'storeImageIv'", ImageView.class);
    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
    target.auditStateTv = Utils.findRequiredViewAsType(source, R.id.audit_state_tv, "field 'auditStateTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreAdapter.StoreViewHolder target = this.target;
    // A second unbind fails, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeImageIv = null;
    target.storeNameTv = null;
    target.auditStateTv = null;
    target.typeTv = null;
    target.addressTv = null;
  }
}
