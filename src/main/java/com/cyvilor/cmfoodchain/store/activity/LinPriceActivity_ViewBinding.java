/*
 * Butter Knife binding for LinPriceActivity: after super binds the base title views, the
 * constructor finds the list and the add-goods view by id and assigns them to the activity's
 * fields, failing if a view is missing or of another type. unbind clears these fields before the
 * base ones.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class LinPriceActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private LinPriceActivity target;

  public LinPriceActivity_ViewBinding(LinPriceActivity target, View source) {
    super(target, source);
    this.target = target;

    target.linePriceRv = Utils.findRequiredViewAsType(source, R.id.line_price_rv, "field 'linePriceRv'", PullLoadMoreRecyclerView.class);
    target.tvAddGoods = Utils.findRequiredViewAsType(source, R.id.tv_add_goods, "field 'tvAddGoods'", TextView.class);
  }

  @Override
  public void unbind() {
    LinPriceActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linePriceRv = null;
    target.tvAddGoods = null;

    super.unbind();
  }
}
