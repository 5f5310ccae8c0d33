/*
 * Binds a spec-list view holder's goods-name and spec text views to their ids in the item view
 * when constructed, and nulls both fields on unbind. Only the first unbind succeeds: it clears the
 * stored target, so a second call throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class LookSpecAdapter$LookSpecViewHolder_ViewBinding implements Unbinder {
  private LookSpecAdapter.LookSpecViewHolder target;

  public LookSpecAdapter$LookSpecViewHolder_ViewBinding(LookSpecAdapter.LookSpecViewHolder target,
      View source) {
    this.target = target;

    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
  }

  @Override
  public void unbind() {
    LookSpecAdapter.LookSpecViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodsName = null;
    target.tvSpec = null;
  }
}
