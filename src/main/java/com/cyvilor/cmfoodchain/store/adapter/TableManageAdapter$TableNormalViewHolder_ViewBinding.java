/*
 * Fills the eight view fields of a table row in normal mode from its inflated layout, and nulls
 * them on unbind so the holder no longer points at the row's views. Each lookup resolves an id
 * under source and casts it to the field's type. The constructor and unbind cover the same fields
 * and must be kept in step with the holder's annotated fields.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class TableManageAdapter$TableNormalViewHolder_ViewBinding implements Unbinder {
    private TableManageAdapter.TableNormalViewHolder target;

    public TableManageAdapter$TableNormalViewHolder_ViewBinding(TableManageAdapter.TableNormalViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws when the id is absent or the view is of another class. The
        // quoted field name appears in that error, so a layout that lacks one of these ids fails
        // as soon as the holder is created.
        target.lookOemTv = Utils.findRequiredViewAsType(source, R.id.look_oem_tv, "field 'lookOemTv'", TextView.class);
        target.tableNumTv = Utils.findRequiredViewAsType(source, R.id.table_num_tv, "field 'tableNumTv'", TextView.class);
        target.editIv = Utils.findRequiredViewAsType(source, R.id.edit_iv, "field 'editIv'", ImageView.class);
        target.bindTv = Utils.findRequiredViewAsType(source, R.id.bind_tv, "field 'bindTv'", TextView.class);
        target.disabledTv = Utils.findRequiredViewAsType(source, R.id.disabled_tv, "field 'disabledTv'", TextView.class);
        target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
        target.disableTipIv = Utils.findRequiredViewAsType(source, R.id.disable_tip_iv, "field 'disableTipIv'", ImageView.class);
        // The id keeps its capital L and must match the layout's id exactly.
        target.TvNumberLabel = Utils.findRequiredViewAsType(source, R.id.tv_number_Label, "field 'TvNumberLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        TableManageAdapter.TableNormalViewHolder target = this.target;
        // Guards against a repeated unbind: target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lookOemTv = null;
        target.tableNumTv = null;
        target.editIv = null;
        target.bindTv = null;
        target.disabledTv = null;
        target.deleteTv = null;
        target.disableTipIv = null;
        target.TvNumberLabel = null;
    }
}
