/*
 * Binds PostCheckoutModelFragment's orderRv to the R.id.order_rv view inside the given root, and
 * the required lookup fails if that view is missing; unbind nulls the field and throws
 * IllegalStateException if called twice.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class PostCheckoutModelFragment_ViewBinding implements Unbinder {
  private PostCheckoutModelFragment target;

  public PostCheckoutModelFragment_ViewBinding(PostCheckoutModelFragment target, View source) {
    this.target = target;

    target.orderRv = Utils.findRequiredViewAsType(source, R.id.order_rv, "field 'orderRv'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    PostCheckoutModelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRv = null;
  }
}
