/*
 * Looks up the table number, modify and delete text views and the sort icon of one table row by
 * resource id and stores them in a SingleAddTableAdapter.SingleAddTableViewHolder; unbind drops
 * all four and the target reference.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class SingleAddTableAdapter$SingleAddTableViewHolder_ViewBinding implements Unbinder {
    private SingleAddTableAdapter.SingleAddTableViewHolder target;

    public SingleAddTableAdapter$SingleAddTableViewHolder_ViewBinding(SingleAddTableAdapter.SingleAddTableViewHolder target, View source) {
        this.target = target;
        // Each required lookup throws with the quoted field name if item_single_add_table lacks
        // the id or the view has a different type.
        target.tableNumTv = Utils.findRequiredViewAsType(source, R.id.table_num_tv, "field 'tableNumTv'", TextView.class);
        target.modifyTv = Utils.findRequiredViewAsType(source, R.id.modify_tv, "field 'modifyTv'", TextView.class);
        target.deleteTableTv = Utils.findRequiredViewAsType(source, R.id.delete_table_tv, "field 'deleteTableTv'", TextView.class);
        target.tableSortIv = Utils.findRequiredViewAsType(source, R.id.table_sort_iv, "field 'tableSortIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        SingleAddTableAdapter.SingleAddTableViewHolder target = this.target;
        if (target == null) {
            // Only one unbind is allowed; the second finds target already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tableNumTv = null;
        target.modifyTv = null;
        target.deleteTableTv = null;
        target.tableSortIv = null;
    }
}
