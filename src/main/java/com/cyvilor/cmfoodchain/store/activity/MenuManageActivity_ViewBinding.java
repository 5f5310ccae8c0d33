/*
 * Binds MenuManageActivity's recyclerView from the inflated layout on construction, then nulls it
 * and forgets the target on unbind.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class MenuManageActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MenuManageActivity target;

  public MenuManageActivity_ViewBinding(MenuManageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    MenuManageActivity target = this.target;
    // unbind may run only once; a second call throws, because the target is nulled right after
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
