/*
 * Binds ShopNoticeSettingActivity's notice input and its character counter after the base title
 * bindings. On unbind, both are nulled before the base bindings are released.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ShopNoticeSettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    /**
     * Null once unbind has run, so a second unbind throws.
     */
    private ShopNoticeSettingActivity target;

    public ShopNoticeSettingActivity_ViewBinding(ShopNoticeSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        target.editShopNoticeSetting = Utils.findRequiredViewAsType(source, R.id.edit_shop_notice_setting, "field 'editShopNoticeSetting'", EditText.class);
        // Throws if the layout has no tv_number view or that view is not a TextView.
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopNoticeSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editShopNoticeSetting = null;
        target.tvNumber = null;

        super.unbind();
    }
}
