/*
 * Binds GlobalMenuActivity's check box, list and "select all" row by id after the base class
 * binding runs. unbind clears those fields before handing off to the base class. Each lookup is
 * required, so a missing id fails at bind time.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class GlobalMenuActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private GlobalMenuActivity target;

    public GlobalMenuActivity_ViewBinding(GlobalMenuActivity target, View view) {
        super(target, view);
        this.target = target;

        target.cbAllChoseMenu = Utils.findRequiredViewAsType(view, R.id.cb_all_chose_menu, "field 'cbAllChoseMenu'", CheckBox.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.llAllChoose = Utils.findRequiredViewAsType(view, R.id.ll_all_choose, "field 'llAllChoose'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GlobalMenuActivity target = this.target;
        // A repeated unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbAllChoseMenu = null;
        target.recyclerView = null;
        target.llAllChoose = null;

        super.unbind();
    }
}
