/*
 * Connects TableManageActivity's grid field to the table_rv view after the base class binds its
 * own views, and clears that field again on unbind.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class TableManageActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private TableManageActivity target;

    public TableManageActivity_ViewBinding(TableManageActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tableRv = Utils.findRequiredViewAsType(source, R.id.table_rv, "field 'tableRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TableManageActivity target = this.target;
        // Because target is set to null before the fields are cleared, any second unbind call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tableRv = null;

        super.unbind();
    }
}
