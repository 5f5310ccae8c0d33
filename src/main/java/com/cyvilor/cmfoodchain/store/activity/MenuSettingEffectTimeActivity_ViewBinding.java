/*
 * Binds the four views of the effect-time screen into a MenuSettingEffectTimeActivity and clears
 * them again. The base binding handles the title views. The constructor assigns each field from a
 * required-view lookup. unbind() nulls the fields and then calls the base unbind, and it throws if
 * called a second time.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class MenuSettingEffectTimeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private MenuSettingEffectTimeActivity target;

    /**
     * A missing id, or a view of the wrong type, makes the lookup throw, so the layout must define
     * all four ids.
     */
    public MenuSettingEffectTimeActivity_ViewBinding(MenuSettingEffectTimeActivity menuSettingEffectTimeActivity, View view) {
        super(menuSettingEffectTimeActivity, view);
        this.target = menuSettingEffectTimeActivity;
        menuSettingEffectTimeActivity.tvCurrentMenu = Utils.findRequiredViewAsType(view, R.id.tv_current_menu, "field 'tvCurrentMenu'", TextView.class);
        menuSettingEffectTimeActivity.tvEffectTime = Utils.findRequiredViewAsType(view, R.id.tv_effect_time, "field 'tvEffectTime'", TextView.class);
        menuSettingEffectTimeActivity.cbWeek = Utils.findRequiredViewAsType(view, R.id.cb_week, "field 'cbWeek'", CheckBox.class);
        menuSettingEffectTimeActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind() has already run, so the call fails rather than clearing
        // twice.
        MenuSettingEffectTimeActivity menuSettingEffectTimeActivity = this.target;
        if (menuSettingEffectTimeActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        menuSettingEffectTimeActivity.tvCurrentMenu = null;
        menuSettingEffectTimeActivity.tvEffectTime = null;
        menuSettingEffectTimeActivity.cbWeek = null;
        menuSettingEffectTimeActivity.recyclerView = null;
        // The superclass releases its title views after this class's own fields are nulled.
        super.unbind();
    }
}
