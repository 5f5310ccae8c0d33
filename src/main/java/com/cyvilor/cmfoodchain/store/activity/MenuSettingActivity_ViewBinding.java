/*
 * Binds the menu-setting screen's views into a MenuSettingActivity and releases them again. The
 * constructor first lets BaseTitleActivity_ViewBinding bind the shared title views, then looks up
 * each of eight views by id and stores it in the matching activity field. unbind() must be called
 * at most once: it clears this binding's reference to the activity, nulls the same eight fields,
 * and only then hands off to the base class to clear its own fields.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

/**
 * Holds the activity being bound; unbind() sets it to null, which is how a second unbind() call is
 * detected.
 */
public class MenuSettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private MenuSettingActivity target;

    /**
     * Each ButterKnife findRequiredViewAsType lookup fails with an exception naming the field if
     * the id is missing from the view tree or has another type, so a layout change that drops one
     * of these ids breaks screen creation.
     */
    public MenuSettingActivity_ViewBinding(MenuSettingActivity menuSettingActivity, View view) {
        // The superclass binds its title views before the subclass fields are filled.
        super(menuSettingActivity, view);
        this.target = menuSettingActivity;
        menuSettingActivity.relativeChoseTime = Utils.findRequiredViewAsType(view, R.id.relative_chose_time, "field 'relativeChoseTime'", RelativeLayout.class);
        menuSettingActivity.tvChoseTime = Utils.findRequiredViewAsType(view, R.id.tv_chose_time, "field 'tvChoseTime'", TextView.class);
        menuSettingActivity.cbAllDate = Utils.findRequiredViewAsType(view, R.id.cb_all_date, "field 'cbAllDate'", CheckBox.class);
        menuSettingActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        menuSettingActivity.relativeChoseStore = Utils.findRequiredViewAsType(view, R.id.relative_chose_store, "field 'relativeChoseStore'", RelativeLayout.class);
        menuSettingActivity.tvSure = Utils.findRequiredViewAsType(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        menuSettingActivity.shopChoiceTv = Utils.findRequiredViewAsType(view, R.id.shop_choice_tv, "field 'shopChoiceTv'", TextView.class);
        menuSettingActivity.tvCpoyFont = Utils.findRequiredViewAsType(view, R.id.tv_copy_font, "field 'tvCpoyFont'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets target be nulled first while the activity's fields are still cleared
        // below.
        MenuSettingActivity menuSettingActivity = this.target;
        if (menuSettingActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        menuSettingActivity.relativeChoseTime = null;
        menuSettingActivity.tvChoseTime = null;
        menuSettingActivity.cbAllDate = null;
        menuSettingActivity.recyclerView = null;
        menuSettingActivity.relativeChoseStore = null;
        menuSettingActivity.tvSure = null;
        menuSettingActivity.shopChoiceTv = null;
        menuSettingActivity.tvCpoyFont = null;
        // The base class clears its own bindings last, reversing the order the constructor used.
        super.unbind();
    }
}
