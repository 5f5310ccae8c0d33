/*
 * Connects each view field of AbstractLoginActivity to the matching view found under a root view,
 * and later clears them all. The constructor looks up every id and casts it to the field's
 * declared type, failing straight away if a required view is missing. unbind nulls the same fields
 * and can run only once per instance.
 */
package com.cyvilor.cmfoodchain.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class AbstractLoginActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind knows which activity to clear. A null value means the bindings are already
     * cleared.
     */
    private AbstractLoginActivity target;

    public AbstractLoginActivity_ViewBinding(AbstractLoginActivity target, View source) {
        this.target = target;

        // The quoted field description appears in the exception that findRequiredViewAsType throws
        // if the id is absent or the view has a different type.
        target.titleLoginTv = Utils.findRequiredViewAsType(source, R.id.title_login_tv, "field 'titleLoginTv'", TextView.class);
        target.phonePromptTv = Utils.findRequiredViewAsType(source, R.id.phone_prompt_tv, "field 'phonePromptTv'", TextView.class);
        target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", EditText.class);
        // The two line views are bound as plain View with no cast, since only their background is
        // ever changed.
        target.line1V = Utils.findRequiredView(source, R.id.line1_v, "field 'line1V'");
        target.passwordPromptTv = Utils.findRequiredViewAsType(source, R.id.password_prompt_tv, "field 'passwordPromptTv'", TextView.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
        target.sendCodeTv = Utils.findRequiredViewAsType(source, R.id.send_code_tv, "field 'sendCodeTv'", TextView.class);
        target.line2V = Utils.findRequiredView(source, R.id.line2_v, "field 'line2V'");
        target.passwordLoginTv = Utils.findRequiredViewAsType(source, R.id.password_login_tv, "field 'passwordLoginTv'", TextView.class);
        target.canNotTv = Utils.findRequiredViewAsType(source, R.id.can_not_tv, "field 'canNotTv'", TextView.class);
        target.messageLoginTv = Utils.findRequiredViewAsType(source, R.id.message_login_tv, "field 'messageLoginTv'", TextView.class);
        target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
        target.loginQuestionTv = Utils.findRequiredViewAsType(source, R.id.login_question_tv, "field 'loginQuestionTv'", TextView.class);
        target.loginQuestionLl = Utils.findRequiredViewAsType(source, R.id.login_question_ll, "field 'loginQuestionLl'", LinearLayout.class);
        target.staffLoginTv = Utils.findRequiredViewAsType(source, R.id.staff_login_tv, "field 'staffLoginTv'", TextView.class);
        target.iconNameLl = Utils.findRequiredViewAsType(source, R.id.icon_name_ll, "field 'iconNameLl'", LinearLayout.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    }

    /**
     * Every field set in the constructor is nulled here, so code that touches these views after
     * unbind must null-check them, as LoginActivity's countdown does.
     */
    @Override
    public void unbind() {
        AbstractLoginActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, which marks this binding as used
        // even though the clearing follows.
        this.target = null;

        target.titleLoginTv = null;
        target.phonePromptTv = null;
        target.phoneNumEt = null;
        target.line1V = null;
        target.passwordPromptTv = null;
        target.passwordEt = null;
        target.sendCodeTv = null;
        target.line2V = null;
        target.passwordLoginTv = null;
        target.canNotTv = null;
        target.messageLoginTv = null;
        target.loginBtn = null;
        target.loginQuestionTv = null;
        target.loginQuestionLl = null;
        target.staffLoginTv = null;
        target.iconNameLl = null;
        target.backIv = null;
    }
}
