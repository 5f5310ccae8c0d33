/*
 * Binds the dialog_ll field of LoginQuestionActivity on top of the views bound by the title base
 * binding. unbind clears this class's field first and then lets the base class clear its own, so
 * both levels are released.
 */
package com.cyvilor.cmfoodchain.login.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class LoginQuestionActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private LoginQuestionActivity target;

    public LoginQuestionActivity_ViewBinding(LoginQuestionActivity target, View source) {
        super(target, source);

        this.target = target;

        target.dialogLl = Utils.findRequiredViewAsType(source, R.id.dialog_ll, "field 'dialogLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LoginQuestionActivity target = this.target;
        // Calling unbind twice throws here, before the base class unbind is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogLl = null;

        super.unbind();
    }
}
