/*
 * Finds the row's label TextView by id and stores it on the holder. unbind clears that field and
 * the target, so the binding can be unbound once.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

/**
 * ButterKnife
 */
public class TableListAdapter$TableViewHolder_ViewBinding implements Unbinder {
    private TableListAdapter.TableViewHolder target;

    public TableListAdapter$TableViewHolder_ViewBinding(TableListAdapter.TableViewHolder target, View source) {
        this.target = target;

        target.tvProblemModule = Utils.findRequiredViewAsType(source, R.id.tv_problem_module, "field 'tvProblemModule'", TextView.class);
    }

    @Override
    public void unbind() {
        TableListAdapter.TableViewHolder target = this.target;
        // Repeated unbind calls throw, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvProblemModule = null;

        this.target = null;
    }
}
