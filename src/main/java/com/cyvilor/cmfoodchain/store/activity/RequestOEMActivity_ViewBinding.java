/*
 * Binds the eight views of RequestOEMActivity's layout to its fields after the base title
 * bindings, and in unbind clears them before the base unbind. Each lookup throws at bind time if a
 * required id is missing or has the wrong view type, so layout ids and fields must change
 * together.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class RequestOEMActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private RequestOEMActivity target;

    public RequestOEMActivity_ViewBinding(RequestOEMActivity target, View source) {
        // The base constructor runs first and binds its own views; this class adds only the form
        // views.
        super(target, source);

        this.target = target;

        // The quoted field names appear only in the error thrown when a lookup fails.
        target.mailingAddressTv = Utils.findRequiredViewAsType(source, R.id.mailing_address_tv, "field 'mailingAddressTv'", TextView.class);
        target.mailingAddressLl = Utils.findRequiredViewAsType(source, R.id.mailing_address_ll, "field 'mailingAddressLl'", LinearLayout.class);
        target.addressDetailEt = Utils.findRequiredViewAsType(source, R.id.address_detail_et, "field 'addressDetailEt'", EditText.class);
        target.tableNumEt = Utils.findRequiredViewAsType(source, R.id.table_num_et, "field 'tableNumEt'", EditText.class);
        target.needRb = Utils.findRequiredViewAsType(source, R.id.need_rb, "field 'needRb'", RadioButton.class);
        target.needNotRb = Utils.findRequiredViewAsType(source, R.id.need_not_rb, "field 'needNotRb'", RadioButton.class);
        target.oemRg = Utils.findRequiredViewAsType(source, R.id.oem_rg, "field 'oemRg'", RadioGroup.class);
        target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
    }

    @Override
    public void unbind() {
        RequestOEMActivity target = this.target;
        if (target == null) {
            // A second unbind fails here, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mailingAddressTv = null;
        target.mailingAddressLl = null;
        target.addressDetailEt = null;
        target.tableNumEt = null;
        target.needRb = null;
        target.needNotRb = null;
        target.oemRg = null;
        target.commitBtn = null;

        // Base bindings are cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
