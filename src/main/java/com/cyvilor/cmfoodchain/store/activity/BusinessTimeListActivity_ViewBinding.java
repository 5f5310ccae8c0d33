/*
 * Binds BusinessTimeListActivity's recycler and add-button fields to views in the given layout
 * root after the base class binds its own, using Utils.findRequiredViewAsType, which throws when
 * an id is missing or has another view type. unbind nulls both fields once and then releases the
 * base bindings; a second call throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class BusinessTimeListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private BusinessTimeListActivity target;

    public BusinessTimeListActivity_ViewBinding(BusinessTimeListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvAddTimeInterval = Utils.findRequiredViewAsType(source, R.id.tv_add_time_interval, "field 'tvAddTimeInterval'", TextView.class);
    }

    @Override
    public void unbind() {
        BusinessTimeListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvAddTimeInterval = null;

        super.unbind();
    }
}
