/*
 * Binds GoodsEstimateClearActivity's PullLoadMoreRecyclerView and add-goods TextView from the root
 * view with ButterKnife's required lookups, which fail at once if either id is missing or has
 * another type. Both are nulled on unbind, and the title-bar parent binds first and clears last.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class GoodsEstimateClearActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private GoodsEstimateClearActivity target;

  public GoodsEstimateClearActivity_ViewBinding(GoodsEstimateClearActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
    target.tvAddGoods = Utils.findRequiredViewAsType(source, R.id.tv_add_goods, "field 'tvAddGoods'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsEstimateClearActivity target = this.target;
    // A second unbind throws instead of clearing again, since the first one already released the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvAddGoods = null;

    super.unbind();
  }
}
