/*
 * Binds the RecyclerView of AnalyseShopListActivity on top of the title-bar bindings made by the
 * superclass. The constructor calls super first, and unbind clears this class's field before
 * calling super.unbind, so the base bindings are released last.
 */
package com.cyvilor.cmfoodchain.forms.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class AnalyseShopListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AnalyseShopListActivity target;

  public AnalyseShopListActivity_ViewBinding(AnalyseShopListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnalyseShopListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
