/*
 * Connects the row views of an inflated recycling-goods item to the fields of
 * GoodsRecyclingAdapter.GoodsRecyclingViewHolder, and later detaches them. The constructor looks
 * up fourteen views by resource id inside the given source view and writes them into the holder's
 * package-visible fields. unbind clears the same fields so the holder stops referencing those
 * views. ButterKnife.bind in the holder creates this object, and unbind can succeed only once.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GoodsRecyclingAdapter$GoodsRecyclingViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind call is detected.
   */
  private GoodsRecyclingAdapter.GoodsRecyclingViewHolder target;

  /**
   * source must be the root of the inflated item, since every id is searched for beneath it.
   */
  public GoodsRecyclingAdapter$GoodsRecyclingViewHolder_ViewBinding(
      GoodsRecyclingAdapter.GoodsRecyclingViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if its id is missing from
    // the layout, and the typed lookups also check the view's class, so the item layout must
    // contain all of these ids with matching widget types.
    target.cbAllChoose = Utils.findRequiredViewAsType(source, R.id.cb_all_choose, "field 'cbAllChoose'", CheckBox.class);
    target.viewLineChoseAll = Utils.findRequiredView(source, R.id.view_line_chose_all, "field 'viewLineChoseAll'");
    target.viewLineNormal = Utils.findRequiredView(source, R.id.view_line_normal, "field 'viewLineNormal'");
    target.cbFood = Utils.findRequiredViewAsType(source, R.id.cb_food, "field 'cbFood'", CheckBox.class);
    target.ivFoodImg = Utils.findRequiredViewAsType(source, R.id.iv_food_img, "field 'ivFoodImg'", ImageView.class);
    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_food_name, "field 'tvFoodName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.viewLineVerticalChose = Utils.findRequiredView(source, R.id.view_line_vertical_chose, "field 'viewLineVerticalChose'");
    target.viewLineBottomNormal = Utils.findRequiredView(source, R.id.view_line_bottom_normal, "field 'viewLineBottomNormal'");
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.llRecover = Utils.findRequiredViewAsType(source, R.id.ll_recover, "field 'llRecover'", LinearLayout.class);
    target.llBottomNormalOperation = Utils.findRequiredViewAsType(source, R.id.ll_bottom_normal_operation, "field 'llBottomNormalOperation'", LinearLayout.class);
    target.tvRecover = Utils.findRequiredViewAsType(source, R.id.tv_recover, "field 'tvRecover'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsRecyclingAdapter.GoodsRecyclingViewHolder target = this.target;
    // A repeated unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder object itself stays usable, but any field read after this point is null.
    target.cbAllChoose = null;
    target.viewLineChoseAll = null;
    target.viewLineNormal = null;
    target.cbFood = null;
    target.ivFoodImg = null;
    target.tvFoodName = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.viewLineVerticalChose = null;
    target.viewLineBottomNormal = null;
    target.llDelete = null;
    target.llRecover = null;
    target.llBottomNormalOperation = null;
    target.tvRecover = null;
  }
}
