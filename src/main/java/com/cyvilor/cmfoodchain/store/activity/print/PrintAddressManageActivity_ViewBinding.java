/*
 * Attaches the printer position screen's recycler view and custom-position text view to the
 * activity on construction, and clears them in unbind. After unbind, target is null and a repeated
 * call throws.
 */
package com.cyvilor.cmfoodchain.store.activity.print;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class PrintAddressManageActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private PrintAddressManageActivity target;


    public PrintAddressManageActivity_ViewBinding(PrintAddressManageActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvCustomPosition = Utils.findRequiredViewAsType(source, R.id.tv_custom_position, "field 'tvCustomPosition'", TextView.class);
    }

    @Override
    public void unbind() {
        PrintAddressManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields so a second call is caught by the null check above.
        this.target = null;


        target.recyclerView = null;
        target.tvCustomPosition = null;

        super.unbind();
    }
}
