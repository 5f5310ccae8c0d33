/*
 * Fills and clears the three view fields of ChoiceCategoryDialog; the dialog's onCreateView gets
 * this object from ButterKnife.bind, and its onDetach calls unbind.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ChoiceCategoryDialog_ViewBinding implements Unbinder {
  private ChoiceCategoryDialog target;

  /**
   * Each lookup by id fails immediately if the inflated layout lacks that view or holds a
   * different type under the id.
   */
  public ChoiceCategoryDialog_ViewBinding(ChoiceCategoryDialog target, View source) {
    this.target = target;

    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
  }

  /**
   * Clears the target first, so a second call finds it null and throws.
   */
  @Override
  public void unbind() {
    ChoiceCategoryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.confirmTv = null;
    target.recyclerView = null;
  }
}
