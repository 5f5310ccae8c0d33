/*
 * Connects TakeOutImportGoodsActivity's recyclerView field to the recycler_view view after the
 * base class binding runs, failing at once if the layout lacks it. It clears the field on unbind,
 * where a second call throws because target has already been set to null.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class TakeOutImportGoodsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private TakeOutImportGoodsActivity target;

    public TakeOutImportGoodsActivity_ViewBinding(TakeOutImportGoodsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TakeOutImportGoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
