/*
 * Binds OperateDishDialog's title, number picker, OK button and spec text from its layout, and
 * nulls those four fields on unbind.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.view.NumberAddSubView;

public class OperateDishDialog_ViewBinding implements Unbinder {
    private OperateDishDialog target;

    public OperateDishDialog_ViewBinding(OperateDishDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The view with id number_chose must really be a NumberAddSubView, or binding throws.
        target.numberAddSubView = Utils.findRequiredViewAsType(source, R.id.number_chose, "field 'numberAddSubView'", NumberAddSubView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
        target.tvNorms = Utils.findRequiredViewAsType(source, R.id.tv_norms, "field 'tvNorms'", TextView.class);
    }

    @Override
    public void unbind() {
        OperateDishDialog target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the detached fragment from holding views of a destroyed layout.
        target.tvTitle = null;
        target.numberAddSubView = null;
        target.tvOk = null;
        target.tvNorms = null;
    }
}
