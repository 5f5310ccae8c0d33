/*
 * Fills the five title-bar view fields of a BaseTitleActivity from a source view by id, each
 * required and cast to its field's type, and clears them again in unbind. Being in the same
 * package lets it set titleBackIv, which has no public modifier. A second unbind throws
 * IllegalStateException because target is nulled on the first.
 */
package com.cyvilor.cmfoodchain.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class BaseTitleActivity_ViewBinding implements Unbinder {
    private BaseTitleActivity target;

    public BaseTitleActivity_ViewBinding(BaseTitleActivity target, View source) {
        this.target = target;

        target.menuIv = Utils.findRequiredViewAsType(source, R.id.menu_iv, "field 'menuIv'", ImageView.class);
        target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.saveTv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'saveTv'", TextView.class);
        target.addTv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'addTv'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseTitleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target before the fields is what makes a repeated unbind fail.
        this.target = null;

        target.menuIv = null;
        target.titleBackIv = null;
        target.titleTv = null;
        target.saveTv = null;
        target.addTv = null;
    }
}
