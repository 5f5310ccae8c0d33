/*
 * Fills the printer-row holder's name text and four icon views by id, and clears them on an unbind
 * that is allowed only once.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class PrintListAdapter$WifiListViewHolder_ViewBinding implements Unbinder {
    private PrintListAdapter.WifiListViewHolder target;

    public PrintListAdapter$WifiListViewHolder_ViewBinding(PrintListAdapter.WifiListViewHolder target, View source) {
        this.target = target;

        // Each call throws if the id is absent from the row layout or the view is of another type,
        // naming the field in the message.
        target.tvPintName = Utils.findRequiredViewAsType(source, R.id.tv_pint_name, "field 'tvPintName'", TextView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        target.ivDisable = Utils.findRequiredViewAsType(source, R.id.iv_disable, "field 'ivDisable'", ImageView.class);
        target.ivPrint = Utils.findRequiredViewAsType(source, R.id.iv_print, "field 'ivPrint'", ImageView.class);
    }

    @Override
    public void unbind() {
        PrintListAdapter.WifiListViewHolder target = this.target;
        // Target is nulled before the fields, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPintName = null;
        target.ivDelete = null;
        target.ivEdit = null;
        target.ivDisable = null;
        target.ivPrint = null;
    }
}
