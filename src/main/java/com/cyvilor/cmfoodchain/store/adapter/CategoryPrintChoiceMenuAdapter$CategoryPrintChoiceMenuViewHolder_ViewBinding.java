/*
 * Binds and clears the single checkbox reference of
 * CategoryPrintChoiceMenuAdapter.CategoryPrintChoiceMenuViewHolder. The constructor looks up
 * common_checkbox in the row view and stores it, and unbind sets the field back to null.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CategoryPrintChoiceMenuAdapter$CategoryPrintChoiceMenuViewHolder_ViewBinding implements Unbinder {
    private CategoryPrintChoiceMenuAdapter.CategoryPrintChoiceMenuViewHolder target;

    public CategoryPrintChoiceMenuAdapter$CategoryPrintChoiceMenuViewHolder_ViewBinding(CategoryPrintChoiceMenuAdapter.CategoryPrintChoiceMenuViewHolder target, View view) {
        this.target = target;

        target.commonCheckbox = Utils.findRequiredViewAsType(view, R.id.common_checkbox, "field 'commonCheckbox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        CategoryPrintChoiceMenuAdapter.CategoryPrintChoiceMenuViewHolder target = this.target;
        // A second unbind throws here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonCheckbox = null;
    }
}
