/*
 * Connects each view field of TransferOrderDialog to the view with the matching id in the inflated
 * layout, and clears those fields again on unbind.
 */
package com.cyvilor.cmfoodchain.shortorder.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class TransferOrderDialog_ViewBinding implements Unbinder {
    private TransferOrderDialog target;

    /**
     * Called by ButterKnife.bind with the dialog and its inflated root view.
     */
    public TransferOrderDialog_ViewBinding(TransferOrderDialog target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent or the view has
        // another type.
        target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
        target.cbChoseDistributionClerk = Utils.findRequiredViewAsType(source, R.id.cb_chose_distribution_clerk, "field 'cbChoseDistributionClerk'", CheckBox.class);
        target.editTransferReason = Utils.findRequiredViewAsType(source, R.id.edit_transfer_reason, "field 'editTransferReason'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TransferOrderDialog target = this.target;
        // unbind works once; a second call finds target cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the dialog's references to the views.
        target.cancelTv = null;
        target.confirmTv = null;
        target.cbChoseDistributionClerk = null;
        target.editTransferReason = null;
        target.recyclerView = null;
    }
}
