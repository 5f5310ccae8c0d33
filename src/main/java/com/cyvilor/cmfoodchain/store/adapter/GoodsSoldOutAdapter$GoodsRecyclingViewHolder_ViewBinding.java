/*
 * Connects the row views of an inflated sold-out item to the fields of
 * GoodsSoldOutAdapter.GoodsRecyclingViewHolder, and later detaches them. The constructor looks up
 * thirteen views by resource id inside the given source view and writes them into the holder's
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

public class GoodsSoldOutAdapter$GoodsRecyclingViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind call is detected.
   */
  private GoodsSoldOutAdapter.GoodsRecyclingViewHolder target;

  public GoodsSoldOutAdapter$GoodsRecyclingViewHolder_ViewBinding(
      GoodsSoldOutAdapter.GoodsRecyclingViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if its id is missing, and
    // the typed lookups also check the view's class, so the sold-out item layout must contain all
    // of these ids.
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
    target.llUnderCarriage = Utils.findRequiredViewAsType(source, R.id.ll_under_carriage, "field 'llUnderCarriage'", LinearLayout.class);
    target.llUpwardCarriage = Utils.findRequiredViewAsType(source, R.id.ll_upward_carriage, "field 'llUpwardCarriage'", LinearLayout.class);
    target.llBottomNormalOperation = Utils.findRequiredViewAsType(source, R.id.ll_bottom_normal_operation, "field 'llBottomNormalOperation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodsSoldOutAdapter.GoodsRecyclingViewHolder target = this.target;
    // A repeated unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.llUnderCarriage = null;
    target.llUpwardCarriage = null;
    target.llBottomNormalOperation = null;
  }
}
