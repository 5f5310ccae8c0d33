/*
 * Binds the fragment's two view fields from the inflated layout by id, and clears them on unbind.
 * findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.cyvilor.cmfoodchain.shortorder.fragment;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class DistributionFragment_ViewBinding implements Unbinder {
  private DistributionFragment target;

  public DistributionFragment_ViewBinding(DistributionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
    target.cbOnlySelf = Utils.findRequiredViewAsType(source, R.id.cb_only_self, "field 'cbOnlySelf'", CheckBox.class);
  }

  @Override
  public void unbind() {
    DistributionFragment target = this.target;
    // Bindings can be cleared only once: target is set to null here, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cbOnlySelf = null;
  }
}
