/*
 * Attaches a category group's select-all checkbox and its nested list to the holder by id, and
 * releases both on an unbind that is allowed once.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class PrintCateGoryAdapter$PrintCateGoryViewHolder_ViewBinding implements Unbinder {
    private PrintCateGoryAdapter.PrintCateGoryViewHolder target;

    public PrintCateGoryAdapter$PrintCateGoryViewHolder_ViewBinding(PrintCateGoryAdapter.PrintCateGoryViewHolder target, View source) {
        this.target = target;

        // Throws if either id is missing, or if the views are not a CheckBox and a RecyclerView
        // respectively.
        target.cbReception = Utils.findRequiredViewAsType(source, R.id.cb_reception, "field 'cbReception'", CheckBox.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PrintCateGoryAdapter.PrintCateGoryViewHolder target = this.target;
        // Target is nulled before the fields, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbReception = null;
        target.recyclerView = null;
    }
}
