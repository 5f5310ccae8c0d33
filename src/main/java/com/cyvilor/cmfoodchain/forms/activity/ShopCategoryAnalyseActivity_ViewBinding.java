/*
 * Butter Knife binding for the category-analysis screen. The constructor lets the parent binding
 * handle the base title views, then looks up this screen's fifteen views by ID. unbind clears them
 * and then lets the parent clear its own.
 */
package com.cyvilor.cmfoodchain.forms.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ShopCategoryAnalyseActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ShopCategoryAnalyseActivity target;

  public ShopCategoryAnalyseActivity_ViewBinding(ShopCategoryAnalyseActivity target, View source) {
    // super runs first, so the base title bindings exist before this class binds its own views.
    super(target, source);

    this.target = target;

    // Each lookup fails at once if the ID is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.recyclerViewPandect = Utils.findRequiredViewAsType(source, R.id.recycler_view_pandect, "field 'recyclerViewPandect'", RecyclerView.class);
    target.tvAddShop = Utils.findRequiredViewAsType(source, R.id.tv_add_shop, "field 'tvAddShop'", TextView.class);
    target.recyclerViewCategory = Utils.findRequiredViewAsType(source, R.id.recycler_view_category, "field 'recyclerViewCategory'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    target.tvWxMoeny = Utils.findRequiredViewAsType(source, R.id.tv_wx_moeny, "field 'tvWxMoeny'", TextView.class);
    target.tvWxCount = Utils.findRequiredViewAsType(source, R.id.tv_wx_count, "field 'tvWxCount'", TextView.class);
    target.tvAlipayMoney = Utils.findRequiredViewAsType(source, R.id.tv_alipay_money, "field 'tvAlipayMoney'", TextView.class);
    target.tvAlipayCount = Utils.findRequiredViewAsType(source, R.id.tv_alipay_count, "field 'tvAlipayCount'", TextView.class);
    target.tvMoneyPendectSort = Utils.findRequiredViewAsType(source, R.id.tv_money_pendect_sort, "field 'tvMoneyPendectSort'", TextView.class);
    target.tvNumberPendectSort = Utils.findRequiredViewAsType(source, R.id.tv_number_pendect_sort, "field 'tvNumberPendectSort'", TextView.class);
    target.recyclerViewShop = Utils.findRequiredViewAsType(source, R.id.recycler_view_shop, "field 'recyclerViewShop'", RecyclerView.class);
    target.tvCategorySort = Utils.findRequiredViewAsType(source, R.id.tv_category_sort, "field 'tvCategorySort'", TextView.class);
    target.tvCategoryNumberSort = Utils.findRequiredViewAsType(source, R.id.tv_category_number_sort, "field 'tvCategoryNumberSort'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopCategoryAnalyseActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the views while the activity object itself may
    // still be held.
    target.tvDate = null;
    target.recyclerViewPandect = null;
    target.tvAddShop = null;
    target.recyclerViewCategory = null;
    target.tvTime = null;
    target.llDate = null;
    target.tvWxMoeny = null;
    target.tvWxCount = null;
    target.tvAlipayMoney = null;
    target.tvAlipayCount = null;
    target.tvMoneyPendectSort = null;
    target.tvNumberPendectSort = null;
    target.recyclerViewShop = null;
    target.tvCategorySort = null;
    target.tvCategoryNumberSort = null;

    // The parent is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
