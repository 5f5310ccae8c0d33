/*
 * Connects ShopInfoSettingActivity's fields to the views in its layout, and releases them again on
 * unbind. The constructor lets the base title binding run first, then looks up each id in the
 * source view and casts it to the expected widget type. unbind nulls the same fields before
 * handing off to the base unbind, reversing the constructor's order. A binding can be unbound only
 * once.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ShopInfoSettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    /**
     * Holds the activity from construction until unbind; null afterwards marks the binding as
     * already cleared.
     */
    private ShopInfoSettingActivity target;

    public ShopInfoSettingActivity_ViewBinding(ShopInfoSettingActivity target, View source) {
        // The base title views are bound before this class's own fields, so the parent's views are
        // in place first.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not the
        // given class, and the quoted text names the field in that error. Each following lookup
        // works the same way.
        target.shopHeaderIv = Utils.findRequiredViewAsType(source, R.id.shop_header_iv, "field 'shopHeaderIv'", ImageView.class);
        target.customHotLineRl = Utils.findRequiredViewAsType(source, R.id.custom_hot_line_rl, "field 'customHotLineRl'", RelativeLayout.class);
        target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
        target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
        target.contactNumberTv = Utils.findRequiredViewAsType(source, R.id.contact_number_tv, "field 'contactNumberTv'", TextView.class);
        target.businessTypeTv = Utils.findRequiredViewAsType(source, R.id.business_type_tv, "field 'businessTypeTv'", TextView.class);
        target.businessTimeTv = Utils.findRequiredViewAsType(source, R.id.business_time_tv, "field 'businessTimeTv'", TextView.class);
        target.shopSynopsisTv = Utils.findRequiredViewAsType(source, R.id.shop_synopsis_tv, "field 'shopSynopsisTv'", TextView.class);
        target.noticeSettingTv = Utils.findRequiredViewAsType(source, R.id.notice_setting_tv, "field 'noticeSettingTv'", TextView.class);
        target.inShopNoticeTv = Utils.findRequiredViewAsType(source, R.id.in_shop_notice_tv, "field 'inShopNoticeTv'", TextView.class);
        target.shopAddressLl = Utils.findRequiredViewAsType(source, R.id.shop_address_ll, "field 'shopAddressLl'", LinearLayout.class);
        target.shopNameLl = Utils.findRequiredViewAsType(source, R.id.shop_name_ll, "field 'shopNameLl'", LinearLayout.class);
        target.manageTypeLl = Utils.findRequiredViewAsType(source, R.id.manage_type_ll, "field 'manageTypeLl'", LinearLayout.class);
        target.manageTimeLl = Utils.findRequiredViewAsType(source, R.id.manage_time_ll, "field 'manageTimeLl'", LinearLayout.class);
        target.shopSynopsisLl = Utils.findRequiredViewAsType(source, R.id.shop_synopsis_ll, "field 'shopSynopsisLl'", LinearLayout.class);
        target.inShopNoticeLl = Utils.findRequiredViewAsType(source, R.id.in_shop_notice_ll, "field 'inShopNoticeLl'", LinearLayout.class);
        target.tvShopBusinessStatus = Utils.findRequiredViewAsType(source, R.id.tv_shop_business_status, "field 'tvShopBusinessStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopInfoSettingActivity target = this.target;
        // A second unbind call fails here instead of nulling fields on an activity that was
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference lets the activity be collected and makes any later unbind hit the
        // check above.
        this.target = null;

        // Nulling each view field releases the activity's hold on the view tree. The list matches
        // the constructor's lookups one for one.
        target.shopHeaderIv = null;
        target.customHotLineRl = null;
        target.shopNameTv = null;
        target.shopAddressTv = null;
        target.contactNumberTv = null;
        target.businessTypeTv = null;
        target.businessTimeTv = null;
        target.shopSynopsisTv = null;
        target.noticeSettingTv = null;
        target.inShopNoticeTv = null;
        target.shopAddressLl = null;
        target.shopNameLl = null;
        target.manageTypeLl = null;
        target.manageTimeLl = null;
        target.shopSynopsisLl = null;
        target.inShopNoticeLl = null;
        target.tvShopBusinessStatus = null;

        // The base bindings are released last, the reverse of the constructor's order.
        super.unbind();
    }
}
