/*
 * Binds store_owner_rv to DeputyStoreOwnerActivity.storeOwnerRv on top of the base title bindings
 * and releases it on unbind. A missing or mistyped view makes construction throw.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class DeputyStoreOwnerActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private DeputyStoreOwnerActivity target;

  public DeputyStoreOwnerActivity_ViewBinding(DeputyStoreOwnerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.storeOwnerRv = Utils.findRequiredViewAsType(source, R.id.store_owner_rv, "field 'storeOwnerRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeputyStoreOwnerActivity target = this.target;
    // target is nulled first so a repeated unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeOwnerRv = null;

    super.unbind();
  }
}
