/*
 * Binds the three views of GlobalProductActivity by id into its fields once the base binding has
 * run, and nulls them again on unbind.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class GlobalProductActivity_ViewBinding extends BaseTitleActivity_ViewBinding {

    private GlobalProductActivity target;

    public GlobalProductActivity_ViewBinding(GlobalProductActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws when a view is missing or has another type; the quoted
        // field name goes into that error message.
        target.cbAllChoseMenu = Utils.findRequiredViewAsType(source, R.id.cb_all_chose_menu, "field 'cbAllChoseMenu'", CheckBox.class);
        target.llAllChoose = Utils.findRequiredViewAsType(source, R.id.ll_all_choose, "field 'llAllChoose'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GlobalProductActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.cbAllChoseMenu = null;
        target.llAllChoose = null;
        target.recyclerView = null;

        // This class's fields are nulled before the base class clears its own.
        super.unbind();
    }
}
