/*
 * Connects TableOrderActivity's two view fields to views found by id under the given root view,
 * and sets them back to null on unbind.
 */
package com.cyvilor.cmfoodchain.home.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class TableOrderActivity_ViewBinding implements Unbinder {
  private TableOrderActivity target;

  public TableOrderActivity_ViewBinding(TableOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.orderRv = Utils.findRequiredViewAsType(source, R.id.order_rv, "field 'orderRv'", PullLoadMoreRecyclerView.class);
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    TableOrderActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRv = null;
    target.titleBackIv = null;
  }
}
