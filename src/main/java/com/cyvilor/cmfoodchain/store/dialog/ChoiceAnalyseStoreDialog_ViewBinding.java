/*
 * Looks up the two buttons and the PullLoadMoreRecyclerView of ChoiceAnalyseStoreDialog in its
 * layout, and nulls them on unbind.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ChoiceAnalyseStoreDialog_ViewBinding implements Unbinder {
  private ChoiceAnalyseStoreDialog target;

  public ChoiceAnalyseStoreDialog_ViewBinding(ChoiceAnalyseStoreDialog target, View source) {
    this.target = target;

    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    // The recyclerView id must hold a PullLoadMoreRecyclerView, since the dialog calls its
    // setLinearLayout and refresh toggles right after binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    ChoiceAnalyseStoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw instead of silently succeeding.
    this.target = null;

    target.cancelTv = null;
    target.confirmTv = null;
    target.recyclerView = null;
  }
}
