/*
 * Connects the nine view fields of an order-detail view holder to the views with matching ids in
 * the item layout, and releases them again. The constructor looks up each field in turn from the
 * source view, and the first failed lookup throws and stops the rest. unbind reads the stored
 * target and clears it before nulling the fields, so only one call succeeds; a repeat throws
 * IllegalStateException.
 */
package com.cyvilor.cmfoodchain.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class OrderDetailsAdapter$OrderDetailsViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsAdapter.OrderDetailsViewHolder target;

  public OrderDetailsAdapter$OrderDetailsViewHolder_ViewBinding(
      OrderDetailsAdapter.OrderDetailsViewHolder target, View source) {
    this.target = target;

    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvOperateNumber = Utils.findRequiredViewAsType(source, R.id.tv_operate_number, "field 'tvOperateNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivEditPrice = Utils.findRequiredViewAsType(source, R.id.iv_edit_price, "field 'ivEditPrice'", ImageView.class);
    // The two line views are looked up without a type check, since the holder keeps them as plain
    // View fields.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLineBottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'viewLineBottom'");
    target.ivMustChoose = Utils.findRequiredViewAsType(source, R.id.iv_must_choose, "field 'ivMustChoose'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderDetailsAdapter.OrderDetailsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodsName = null;
    target.ivNew = null;
    target.tvNumber = null;
    target.tvOperateNumber = null;
    target.tvPrice = null;
    target.ivEditPrice = null;
    target.viewLine = null;
    target.viewLineBottom = null;
    target.ivMustChoose = null;
  }
}
