/*
 * Attaches the activity's recycler view after the base title bindings, and detaches it in unbind
 * before the base unbind runs; a second unbind throws because target is already cleared.
 */
package com.cyvilor.cmfoodchain.store.activity.print;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

/**
 * description : 常见问题
 */

public class CommonFQAActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private CommonFQAActivity target;

    public CommonFQAActivity_ViewBinding(CommonFQAActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CommonFQAActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field so a repeated unbind is caught by the check above.
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
