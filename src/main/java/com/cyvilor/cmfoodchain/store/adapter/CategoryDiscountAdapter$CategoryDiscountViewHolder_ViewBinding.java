/*
 * Connects the category-name and discount text views of a discount row to the holder's fields, and
 * releases them on unbind. The holder reference is cleared before the fields, so unbind works once
 * and throws on any later call.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CategoryDiscountAdapter$CategoryDiscountViewHolder_ViewBinding implements Unbinder {
    private CategoryDiscountAdapter.CategoryDiscountViewHolder holder;

    public CategoryDiscountAdapter$CategoryDiscountViewHolder_ViewBinding(CategoryDiscountAdapter.CategoryDiscountViewHolder holder, View view) {
        this.holder = holder;
        // A missing id or a non-TextView at either id makes holder creation fail, naming the field
        // in the message.
        holder.tvMenuDiscount = Utils.findRequiredViewAsType(view, R.id.tv_menu_discount, "field 'tvMenuDiscount'", TextView.class);
        holder.tvCategoryDiscount = Utils.findRequiredViewAsType(view, R.id.tv_category_discount, "field 'tvCategoryDiscount'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryDiscountAdapter.CategoryDiscountViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.tvMenuDiscount = null;
        holder.tvCategoryDiscount = null;
    }
}
