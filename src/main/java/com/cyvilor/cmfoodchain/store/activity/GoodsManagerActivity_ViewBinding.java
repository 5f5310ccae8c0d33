/*
 * Butter Knife binding for GoodsManagerActivity: the constructor looks up eight required views in
 * the source view and assigns them to the activity's fields, and unbind clears those fields before
 * the base binding clears its own.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

/**
 * 文件描述： 商品列表页面
 */
public class GoodsManagerActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private GoodsManagerActivity target;

  /**
   * The base constructor binds inherited views first; each lookup here fails with a message naming
   * the field if the view is missing or of another type.
   */
  public GoodsManagerActivity_ViewBinding(GoodsManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.categoryRv = Utils.findRequiredViewAsType(source, R.id.category_rv, "field 'categoryRv'", RecyclerView.class);
    target.goodsRv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goodsRv'", RecyclerView.class);
    target.createGoodLl = Utils.findRequiredViewAsType(source, R.id.create_good_ll, "field 'createGoodLl'", LinearLayout.class);
    target.createGoodTv = Utils.findRequiredViewAsType(source, R.id.create_good_tv, "field 'createGoodTv'", TextView.class);
    target.llGoodList = Utils.findRequiredViewAsType(source, R.id.ll_good_list, "field 'llGoodList'", LinearLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.goodsMoreCb = Utils.findRequiredViewAsType(source, R.id.goods_more_cb, "field 'goodsMoreCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GoodsManagerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryRv = null;
    target.goodsRv = null;
    target.createGoodLl = null;
    target.createGoodTv = null;
    target.llGoodList = null;
    target.llEmptyView = null;
    target.llEmpty = null;
    target.goodsMoreCb = null;

    // The base binding clears its own views last.
    super.unbind();
  }
}
