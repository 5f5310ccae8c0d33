/*
 * Fills the four text fields of one category-analysis row holder (shop name, category name, money,
 * order number) from its row view, and nulls them on unbind.
 */
package com.cyvilor.cmfoodchain.forms.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CategoryAnalyseAdapter$CategoryAnalyseViewHolder_ViewBinding implements Unbinder {

    private CategoryAnalyseAdapter.CategoryAnalyseViewHolder holder;

    public CategoryAnalyseAdapter$CategoryAnalyseViewHolder_ViewBinding(CategoryAnalyseAdapter.CategoryAnalyseViewHolder holder, View view) {
        this.holder = holder;
        // Each lookup throws, naming the field, if the layout lacks the id or the view is not a
        // TextView, so a row layout missing any of these four ids fails at holder creation.
        holder.tvShopName = Utils.findRequiredViewAsType(view, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        holder.tvCategoryName = Utils.findRequiredViewAsType(view, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
        holder.tvMoney = Utils.findRequiredViewAsType(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
        holder.tvOrderNumber = Utils.findRequiredViewAsType(view, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryAnalyseAdapter.CategoryAnalyseViewHolder holder = this.holder;
        // A second unbind on the same binding throws instead of passing silently.
        if (holder == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.tvShopName = null;
        holder.tvCategoryName = null;
        holder.tvMoney = null;
        holder.tvOrderNumber = null;
    }
}
