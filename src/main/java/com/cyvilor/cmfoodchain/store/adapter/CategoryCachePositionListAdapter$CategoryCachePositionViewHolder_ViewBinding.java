/*
 * Connects the single checkbox of a position row to the holder's commonCheckbox field, and clears
 * it on unbind; nulling the stored holder first makes a repeated unbind throw.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CategoryCachePositionListAdapter$CategoryCachePositionViewHolder_ViewBinding implements Unbinder {
    private CategoryCachePositionListAdapter.CategoryCachePositionViewHolder holder;

    public CategoryCachePositionListAdapter$CategoryCachePositionViewHolder_ViewBinding(CategoryCachePositionListAdapter.CategoryCachePositionViewHolder holder, View view) {
        this.holder = holder;
        // The row layout must contain a CheckBox with this id, or holder creation fails with an
        // error naming commonCheckbox.
        holder.commonCheckbox = Utils.findRequiredViewAsType(view, R.id.common_checkbox, "field 'commonCheckbox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        CategoryCachePositionListAdapter.CategoryCachePositionViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.commonCheckbox = null;
    }
}
