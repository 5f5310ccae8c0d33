/*
 * Fills LookPositionDialog's two TextView fields from the inflated layout and clears them again on
 * unbind. It is the Unbinder that ButterKnife.bind hands back to that dialog.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class LookPositionDialog_ViewBinding implements Unbinder {
    private LookPositionDialog target;

    public LookPositionDialog_ViewBinding(LookPositionDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a
        // layout mismatch fails at bind time.
        target.tvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'tvKnow'", TextView.class);
        target.tvBrandId = Utils.findRequiredViewAsType(source, R.id.tv_brand_id, "field 'tvBrandId'", TextView.class);
    }

    @Override
    public void unbind() {
        LookPositionDialog target = this.target;
        // A second unbind fails here, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvKnow = null;
        target.tvBrandId = null;
    }
}
