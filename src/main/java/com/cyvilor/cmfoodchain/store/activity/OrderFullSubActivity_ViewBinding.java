/*
 * Binds the PullLoadMoreRecyclerView with id order_full_sub_rv into
 * OrderFullSubActivity.orderFullSubRv after the base title bindings. unbind() sets it back to null
 * and throws IllegalStateException when called a second time.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class OrderFullSubActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private OrderFullSubActivity target;

  public OrderFullSubActivity_ViewBinding(OrderFullSubActivity target, View source) {
    super(target, source);

    this.target = target;

    target.orderFullSubRv = Utils.findRequiredViewAsType(source, R.id.order_full_sub_rv, "field 'orderFullSubRv'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderFullSubActivity target = this.target;
    // Clearing target before the field is what stops a repeated unbind from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderFullSubRv = null;

    super.unbind();
  }
}
