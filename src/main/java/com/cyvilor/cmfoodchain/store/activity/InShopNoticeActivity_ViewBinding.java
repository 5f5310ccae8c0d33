/*
 * Binds the notice list view from the inflated layout into the activity's inShopRv field and
 * clears it again on unbind. The base class's own bindings are handled through the super calls.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class InShopNoticeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private InShopNoticeActivity target;

  public InShopNoticeActivity_ViewBinding(InShopNoticeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife throws if no view with id in_shop_rv exists or if that view is not a
    // PullLoadMoreRecyclerView.
    target.inShopRv = Utils.findRequiredViewAsType(source, R.id.in_shop_rv, "field 'inShopRv'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    InShopNoticeActivity target = this.target;
    // Because target is nulled below, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inShopRv = null;

    super.unbind();
  }
}
