/*
 * Binds and clears the three view references of
 * CategoryPrintMenuListAdapter.CategoryPrintMenuViewHolder. The constructor looks up the menu name
 * text, the delete icon and the nested category RecyclerView in the row view, and unbind sets all
 * three fields back to null.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CategoryPrintMenuListAdapter$CategoryPrintMenuViewHolder_ViewBinding implements Unbinder {
    private CategoryPrintMenuListAdapter.CategoryPrintMenuViewHolder target;

    public CategoryPrintMenuListAdapter$CategoryPrintMenuViewHolder_ViewBinding(CategoryPrintMenuListAdapter.CategoryPrintMenuViewHolder target, View view) {
        this.target = target;

        // All three lookups are required, so a row layout missing any id makes construction throw
        // instead of leaving a null field.
        target.tvMenuName = Utils.findRequiredViewAsType(view, R.id.tv_menu_name, "field 'tvMenuName'", AppCompatTextView.class);
        target.ivDelete = Utils.findRequiredViewAsType(view, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
        target.recyclerViewPrintCategory = Utils.findRequiredViewAsType(view, R.id.recycler_view_print_category, "field 'recyclerViewPrintCategory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CategoryPrintMenuListAdapter.CategoryPrintMenuViewHolder target = this.target;
        // A repeated unbind throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMenuName = null;
        target.ivDelete = null;
        target.recyclerViewPrintCategory = null;
    }
}
