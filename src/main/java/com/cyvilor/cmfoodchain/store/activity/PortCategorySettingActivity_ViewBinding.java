/*
 * Binds the category-port screen's single list view. After the base binding runs, the recycler
 * view is looked up by id and must exist with the expected class. unbind() clears it and the
 * activity reference before the base clears its own views, and a second unbind() throws.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class PortCategorySettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PortCategorySettingActivity target;

  public PortCategorySettingActivity_ViewBinding(PortCategorySettingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    PortCategorySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
