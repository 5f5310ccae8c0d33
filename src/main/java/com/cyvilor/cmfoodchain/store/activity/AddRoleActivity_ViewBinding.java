/*
 * Connects AddRoleActivity's two annotated fields to the role name input and the permission
 * RecyclerView found by id in the inflated layout; the base binding handles the inherited views.
 * unbind clears the fields and can run only once per binding, because a second call throws once
 * target has been set to null.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class AddRoleActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private AddRoleActivity target;

    public AddRoleActivity_ViewBinding(AddRoleActivity target, View source) {
        super(target, source);

        this.target = target;

        target.roleNameEt = Utils.findRequiredViewAsType(source, R.id.role_name_et, "field 'roleNameEt'", EditText.class);
        target.recyclerViewRole = Utils.findRequiredViewAsType(source, R.id.recycler_view_role, "field 'recyclerViewRole'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddRoleActivity target = this.target;
        // The target reference doubles as the "still bound" marker, which is why it is nulled
        // before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roleNameEt = null;
        target.recyclerViewRole = null;

        super.unbind();
    }
}
