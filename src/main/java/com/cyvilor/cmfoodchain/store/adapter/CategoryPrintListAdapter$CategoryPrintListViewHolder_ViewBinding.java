/*
 * Binds and clears the three view references of
 * CategoryPrintListAdapter.CategoryPrintListViewHolder. The constructor looks up the name text and
 * the delete and edit texts in the row view, and unbind sets all three back to null.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CategoryPrintListAdapter$CategoryPrintListViewHolder_ViewBinding implements Unbinder {
    private CategoryPrintListAdapter.CategoryPrintListViewHolder target;

    public CategoryPrintListAdapter$CategoryPrintListViewHolder_ViewBinding(CategoryPrintListAdapter.CategoryPrintListViewHolder target, View view) {
        this.target = target;

        // Every lookup is required, so a row layout missing any of the three ids makes
        // construction throw.
        target.tvCategoryPrintName = Utils.findRequiredViewAsType(view, R.id.tv_category_print_name, "field 'tvCategoryPrintName'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryPrintListAdapter.CategoryPrintListViewHolder target = this.target;
        // Calling unbind twice throws, because target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCategoryPrintName = null;
        target.tvDelete = null;
        target.tvEdit = null;
    }
}
