/*
 * Binds ServedFragment's recyclerView field to the recycler_view view of the given root; the
 * lookup fails if that view is missing or of another type. unbind clears the field and may run
 * only once, because a second call throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.shortorder.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ServedFragment_ViewBinding implements Unbinder {
  private ServedFragment target;

  public ServedFragment_ViewBinding(ServedFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    ServedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
