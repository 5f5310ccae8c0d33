/*
 * Attaches the table grid of ChoiceTableActivity to its field and detaches it in unbind, chaining
 * to the title-activity binding for the shared title views.
 */
package com.cyvilor.cmfoodchain.order.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ChoiceTableActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private ChoiceTableActivity target;

    public ChoiceTableActivity_ViewBinding(ChoiceTableActivity target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerViewTable = Utils.findRequiredViewAsType(source, R.id.recycler_view_table, "field 'recyclerViewTable'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChoiceTableActivity target = this.target;
        // The first unbind clears target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewTable = null;

        // The base title views are released after this class's own field.
        super.unbind();
    }
}
