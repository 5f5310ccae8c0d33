/*
 * Connects a ChoiceGoodAdapter row holder to its five views: picture, name, price, spec tip and
 * status badge. The constructor finds each view by id and stores it on the holder, and unbind
 * clears them all.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ChoiceGoodAdapter$ChoiceGoodViewHolder_ViewBinding implements Unbinder {
  private ChoiceGoodAdapter.ChoiceGoodViewHolder target;

  public ChoiceGoodAdapter$ChoiceGoodViewHolder_ViewBinding(ChoiceGoodAdapter.ChoiceGoodViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or the view has a different
    // type.
    target.goodIconIv = Utils.findRequiredViewAsType(source, R.id.good_icon_iv, "field 'goodIconIv'", ImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChoiceGoodAdapter.ChoiceGoodViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodIconIv = null;
    target.goodsNameTv = null;
    target.tvPrice = null;
    target.tvTip = null;
    target.ivStatus = null;
  }
}
