/*
 * Binds and clears the one view reference of
 * CategoryDiscountMenuAdapter.CategoryDiscountMenuViewHolder: the constructor looks up
 * tv_menu_discount in the row view and stores it in the holder's tvMenuDiscount field, and unbind
 * sets that field back to null.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CategoryDiscountMenuAdapter$CategoryDiscountMenuViewHolder_ViewBinding implements Unbinder {
    private CategoryDiscountMenuAdapter.CategoryDiscountMenuViewHolder target;

    public CategoryDiscountMenuAdapter$CategoryDiscountMenuViewHolder_ViewBinding(CategoryDiscountMenuAdapter.CategoryDiscountMenuViewHolder target, View view) {
        this.target = target;

        // The lookup is required, so a row layout without tv_menu_discount makes construction
        // throw instead of leaving the field null.
        target.tvMenuDiscount = Utils.findRequiredViewAsType(view, R.id.tv_menu_discount, "field 'tvMenuDiscount'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryDiscountMenuAdapter.CategoryDiscountMenuViewHolder target = this.target;
        // A second unbind call fails here, because target is cleared before the holder's field is.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMenuDiscount = null;
    }
}
