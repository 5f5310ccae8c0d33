/*
 * Binds the single module-name text view of a ProblemViewHolder by id and clears it again on
 * unbind.
 */
package com.cyvilor.cmfoodchain.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ProblemAdapter$ProblemViewHolder_ViewBinding implements Unbinder {

    private ProblemAdapter.ProblemViewHolder target;

    public ProblemAdapter$ProblemViewHolder_ViewBinding(ProblemAdapter.ProblemViewHolder target, View view) {
        this.target = target;
        target.tvProblemModule = Utils.findRequiredViewAsType(view, R.id.tv_problem_module, "field 'tvProblemModule'", TextView.class);
    }

    @Override
    public void unbind() {
        ProblemAdapter.ProblemViewHolder target = this.target;
        // Calling unbind twice throws, since target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvProblemModule = null;
    }
}
