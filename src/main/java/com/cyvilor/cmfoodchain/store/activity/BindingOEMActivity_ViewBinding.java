/*
 * Connects BindingOEMActivity to its layout by finding the bind_oem_rv list view by id and
 * assigning it to bindOemRv. unbind clears that field and then lets the base class release what it
 * bound; a second call throws.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class BindingOEMActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private BindingOEMActivity target;

  public BindingOEMActivity_ViewBinding(BindingOEMActivity target, View source) {
    super(target, source);

    this.target = target;

    target.bindOemRv = Utils.findRequiredViewAsType(source, R.id.bind_oem_rv, "field 'bindOemRv'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    BindingOEMActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindOemRv = null;

    super.unbind();
  }
}
