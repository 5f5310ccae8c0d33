/*
 * Fills CheckoutModeFragment's three bound view fields from the inflated layout by id, each looked
 * up as required with its expected type. Unbind sets the same fields back to null.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class CheckoutModeFragment_ViewBinding implements Unbinder {
  private CheckoutModeFragment target;

  public CheckoutModeFragment_ViewBinding(CheckoutModeFragment target, View source) {
    this.target = target;

    target.dataCb = Utils.findRequiredViewAsType(source, R.id.data_cb, "field 'dataCb'", CheckBox.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.orderRv = Utils.findRequiredViewAsType(source, R.id.order_rv, "field 'orderRv'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    CheckoutModeFragment target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataCb = null;
    target.searchEt = null;
    target.orderRv = null;
  }
}
