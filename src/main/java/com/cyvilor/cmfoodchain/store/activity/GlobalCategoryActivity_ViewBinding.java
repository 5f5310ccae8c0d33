/*
 * Looks up the select-all checkbox, its container and the list in the layout for
 * GlobalCategoryActivity, after the base title bindings, and nulls those fields again on unbind.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class GlobalCategoryActivity_ViewBinding extends BaseTitleActivity_ViewBinding {

    /**
     * Kept so unbind can clear the fields. It is nulled to mark that unbind has already run.
     */
    private GlobalCategoryActivity target;

    public GlobalCategoryActivity_ViewBinding(GlobalCategoryActivity target, View source) {
        super(target, source);

        this.target = target;

        // This fails if the layout lacks the id or holds a different view type, naming the field
        // in the message.
        target.cbAllChoseMenu = Utils.findRequiredViewAsType(source, R.id.cb_all_chose_menu, "field 'cbAllChoseMenu'", CheckBox.class);
        target.llAllChoose = Utils.findRequiredViewAsType(source, R.id.ll_all_choose, "field 'llAllChoose'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GlobalCategoryActivity target = this.target;
        // A second unbind throws rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbAllChoseMenu = null;
        target.llAllChoose = null;
        target.recyclerView = null;

        // The base class releases its bindings last, after this screen's fields are cleared.
        super.unbind();
    }

}
