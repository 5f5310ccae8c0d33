/*
 * Attaches the child views of one AddEstimateClearViewHolder row: the constructor finds each view
 * in the inflated row by resource id and stores it in the holder's fields, and unbind clears those
 * fields again. The findRequired lookups fail as soon as the row is bound if the layout lacks one
 * of these ids, and the quoted field name appears in that error.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class AddEstimateClearAdapter$AddEstimateClearViewHolder_ViewBinding implements Unbinder {
  private AddEstimateClearAdapter.AddEstimateClearViewHolder target;

  public AddEstimateClearAdapter$AddEstimateClearViewHolder_ViewBinding(AddEstimateClearAdapter.AddEstimateClearViewHolder target,
      View source) {
    this.target = target;

    target.cbAllChoose = Utils.findRequiredViewAsType(source, R.id.cb_all_choose, "field 'cbAllChoose'", CheckBox.class);
    target.viewLineChoseAll = Utils.findRequiredView(source, R.id.view_line_chose_all, "field 'viewLineChoseAll'");
    target.viewLineNormal = Utils.findRequiredView(source, R.id.view_line_normal, "field 'viewLineNormal'");
    target.cbFood = Utils.findRequiredViewAsType(source, R.id.cb_food, "field 'cbFood'", CheckBox.class);
    target.ivFoodImg = Utils.findRequiredViewAsType(source, R.id.iv_food_img, "field 'ivFoodImg'", ImageView.class);
    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_food_name, "field 'tvFoodName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.viewLineVerticalChose = Utils.findRequiredView(source, R.id.view_line_vertical_chose, "field 'viewLineVerticalChose'");
  }

  @Override
  public void unbind() {
    AddEstimateClearAdapter.AddEstimateClearViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAllChoose = null;
    target.viewLineChoseAll = null;
    target.viewLineNormal = null;
    target.cbFood = null;
    target.ivFoodImg = null;
    target.tvFoodName = null;
    target.tvPrice = null;
    target.viewLineVerticalChose = null;
  }
}
