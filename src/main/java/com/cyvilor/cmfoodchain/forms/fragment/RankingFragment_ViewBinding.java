/*
 * Connects the twelve @BindView fields of RankingFragment to views found by id in the inflated
 * layout, and nulls them again on unbind. indicator and viewLine are plain Views, so they use
 * findRequiredView with no cast. The others use findRequiredViewAsType, which also fails on a view
 * of the wrong type. Each lookup fails when its id is missing, and the failure names the quoted
 * field.
 */
package com.cyvilor.cmfoodchain.forms.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class RankingFragment_ViewBinding implements Unbinder {
  private RankingFragment target;

  /**
   * Must run on the inflated layout, since every lookup searches source.
   */
  public RankingFragment_ViewBinding(RankingFragment target, View source) {
    this.target = target;

    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    target.tvAddShop = Utils.findRequiredViewAsType(source, R.id.tv_add_shop, "field 'tvAddShop'", TextView.class);
    target.recyclerViewShop = Utils.findRequiredViewAsType(source, R.id.recycler_view_shop, "field 'recyclerViewShop'", RecyclerView.class);
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    target.tvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'tvConsume'", TextView.class);
    target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tvClassify'", TextView.class);
  }

  @Override
  public void unbind() {
    RankingFragment target = this.target;
    // A second unbind throws because target was already cleared; nulling the fields below lets the
    // fragment drop its views once the layout is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackIv = null;
    target.tvDate = null;
    target.tvTime = null;
    target.llDate = null;
    target.tvAddShop = null;
    target.recyclerViewShop = null;
    target.indicator = null;
    target.viewLine = null;
    target.viewPager = null;
    target.tvSales = null;
    target.tvConsume = null;
    target.tvClassify = null;
  }
}
