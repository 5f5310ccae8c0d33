/*
 * Binds and clears the view references of CategoryGoodTakeOutAdapter.GlobalCategoryViewHolder. The
 * constructor looks up the category checkbox and the nested goods RecyclerView in the row view,
 * and unbind sets both fields back to null.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CategoryGoodTakeOutAdapter$GlobalCategoryViewHolder_ViewBinding implements Unbinder {
    private CategoryGoodTakeOutAdapter.GlobalCategoryViewHolder target;

    public CategoryGoodTakeOutAdapter$GlobalCategoryViewHolder_ViewBinding(CategoryGoodTakeOutAdapter.GlobalCategoryViewHolder target, View view) {
        this.target = target;

        // Both lookups are required, so a row layout that lacks either id makes construction
        // throw.
        target.cbChoseMenu = Utils.findRequiredViewAsType(view, R.id.cb_chose_menu, "field 'cbChoseMenu'", CheckBox.class);
        target.recyclerViewCategory = Utils.findRequiredViewAsType(view, R.id.recycler_view_category, "field 'recyclerViewCategory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CategoryGoodTakeOutAdapter.GlobalCategoryViewHolder target = this.target;
        // Unbinding twice throws, because the first call clears target before it clears the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbChoseMenu = null;
        target.recyclerViewCategory = null;
    }
}
