/*
 * Looks up the single checkbox of a print-position row for its holder, and clears it on an unbind
 * that works only once.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class PrintPositionAdapter$PrintPositionViewHolder_ViewBinding implements Unbinder {
    private PrintPositionAdapter.PrintPositionViewHolder target;

    public PrintPositionAdapter$PrintPositionViewHolder_ViewBinding(PrintPositionAdapter.PrintPositionViewHolder target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a CheckBox.
        target.commonCheckbox = Utils.findRequiredViewAsType(source, R.id.common_checkbox, "field 'commonCheckbox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        PrintPositionAdapter.PrintPositionViewHolder target = this.target;
        // Target is cleared first, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonCheckbox = null;
    }
}
