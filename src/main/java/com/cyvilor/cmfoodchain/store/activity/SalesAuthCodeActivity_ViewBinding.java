/*
 * Generated ButterKnife binding that sets SalesAuthCodeActivity's code input from the inflated
 * view. unbind nulls it again before the base binding clears its own views.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.cyvilor.cmfoodchain.view.VerificationCodeView;

public class SalesAuthCodeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private SalesAuthCodeActivity target;

    public SalesAuthCodeActivity_ViewBinding(SalesAuthCodeActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws when the layout lacks this id or the view found there is not a
        // VerificationCodeView.
        target.editAuthCode = Utils.findRequiredViewAsType(source, R.id.edit_auth_code, "field 'editAuthCode'", VerificationCodeView.class);
    }

    @Override
    public void unbind() {
        SalesAuthCodeActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editAuthCode = null;

        super.unbind();
    }
}
