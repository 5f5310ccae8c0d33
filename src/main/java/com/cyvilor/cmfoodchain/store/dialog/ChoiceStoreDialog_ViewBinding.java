/*
 * Connects the three annotated view fields of ChoiceStoreDialog to views in its inflated layout,
 * and sets them back to null on unbind.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ChoiceStoreDialog_ViewBinding implements Unbinder {
  private ChoiceStoreDialog target;

  @UiThread
  public ChoiceStoreDialog_ViewBinding(ChoiceStoreDialog target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type; if one is missing or has the wrong type,
    // an exception naming the quoted field is thrown.
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    ChoiceStoreDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.confirmTv = null;
    target.recyclerView = null;
  }
}
