/*
 * Fills the four view fields of a table row in edit mode from its inflated layout, and clears them
 * again on unbind. The constructor looks up each id under source and casts the view to the field's
 * declared type. unbind nulls the same fields, so both lists must change together when the holder
 * gains or loses a view.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class TableManageAdapter$TableEditViewHolder_ViewBinding implements Unbinder {
    private TableManageAdapter.TableEditViewHolder target;

    public TableManageAdapter$TableEditViewHolder_ViewBinding(TableManageAdapter.TableEditViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or the view has another
        // type, and the quoted text names the field in that error.
        target.lookOemTv = Utils.findRequiredViewAsType(source, R.id.look_oem_tv, "field 'lookOemTv'", TextView.class);
        target.tableNumEt = Utils.findRequiredViewAsType(source, R.id.table_num_et, "field 'tableNumEt'", EditText.class);
        target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
        target.parentLl = Utils.findRequiredViewAsType(source, R.id.parent_ll, "field 'parentLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TableManageAdapter.TableEditViewHolder target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lookOemTv = null;
        target.tableNumEt = null;
        target.confirmTv = null;
        target.parentLl = null;
    }
}
