/*
 * Binds CashRecordActivity's one recyclerview field to the PullLoadMoreRecyclerView with that id
 * in the root. unbind nulls it and throws if it is called a second time.
 */
package com.cyvilor.cmfoodchain.mine.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class CashRecordActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CashRecordActivity target;

  public CashRecordActivity_ViewBinding(CashRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a
    // PullLoadMoreRecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    CashRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;

    super.unbind();
  }
}
