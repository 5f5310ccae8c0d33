/*
 * Fills and clears the three view fields of ChoiceMenuDialog. The dialog's onCreateView gets this
 * object from ButterKnife.bind, and its onDetach calls unbind.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ChoiceMenuDialog_ViewBinding implements Unbinder {
  private ChoiceMenuDialog target;

  /**
   * Each lookup fails right away if the layout lacks the id or the view is of another type.
   */
  public ChoiceMenuDialog_ViewBinding(ChoiceMenuDialog target, View source) {
    this.target = target;

    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
  }

  /**
   * Clears target first, so a second call throws.
   */
  @Override
  public void unbind() {
    ChoiceMenuDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.confirmTv = null;
    target.recyclerView = null;
  }
}
