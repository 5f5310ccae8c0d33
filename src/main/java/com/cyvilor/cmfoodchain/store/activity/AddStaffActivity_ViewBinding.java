/*
 * Connects AddStaffActivity's four annotated fields (name and mobile inputs, role label and role
 * row) to views found by id in the inflated layout, while the base binding handles the inherited
 * title-bar views. Each lookup is a required one, so a missing view or a view of the wrong type
 * fails at bind time. unbind nulls the fields and then delegates to the base unbind.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class AddStaffActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private AddStaffActivity target;

    public AddStaffActivity_ViewBinding(AddStaffActivity target, View source) {
        super(target, source);

        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
        target.linearRole = Utils.findRequiredViewAsType(source, R.id.linear_role, "field 'linearRole'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddStaffActivity target = this.target;
        // A binding can be cleared only once, because after the first unbind target is null and
        // any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etMobile = null;
        target.tvRole = null;
        target.linearRole = null;

        super.unbind();
    }
}
