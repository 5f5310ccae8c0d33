/*
 * Binds the six views of the password-change screen into a ModifyLevel2Activity and releases them.
 * The base binding covers the title views. The constructor fills each field from a required lookup
 * that throws on a missing id or a wrong type. unbind() nulls all six fields once, then delegates
 * to the base, and a second call throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ModifyLevel2Activity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private ModifyLevel2Activity target;

    /**
     * The superclass binds first, so the title views are in place before this screen's input
     * fields are assigned.
     */
    public ModifyLevel2Activity_ViewBinding(ModifyLevel2Activity modifyLevel2Activity, View view) {
        super(modifyLevel2Activity, view);
        this.target = modifyLevel2Activity;
        modifyLevel2Activity.codeEt = Utils.findRequiredViewAsType(view, R.id.code_et, "field 'codeEt'", EditText.class);
        modifyLevel2Activity.confirmBtn = Utils.findRequiredViewAsType(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
        modifyLevel2Activity.oldLevel2Et = Utils.findRequiredViewAsType(view, R.id.old_level2_et, "field 'oldLevel2Et'", EditText.class);
        modifyLevel2Activity.newLevel2Et = Utils.findRequiredViewAsType(view, R.id.new_level2_et, "field 'newLevel2Et'", EditText.class);
        modifyLevel2Activity.confirmLevel2Et = Utils.findRequiredViewAsType(view, R.id.confirm_level2_et, "field 'confirmLevel2Et'", EditText.class);
        modifyLevel2Activity.sendCodeTv = Utils.findRequiredViewAsType(view, R.id.send_code_tv, "field 'sendCodeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // target acts as the "still bound" marker: it is non-null after construction and null
        // after the first unbind().
        ModifyLevel2Activity modifyLevel2Activity = this.target;
        if (modifyLevel2Activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        modifyLevel2Activity.codeEt = null;
        modifyLevel2Activity.confirmBtn = null;
        modifyLevel2Activity.oldLevel2Et = null;
        modifyLevel2Activity.newLevel2Et = null;
        modifyLevel2Activity.confirmLevel2Et = null;
        modifyLevel2Activity.sendCodeTv = null;
        // Clearing ends with the base class, so its title fields are released after this screen's
        // fields.
        super.unbind();
    }
}
