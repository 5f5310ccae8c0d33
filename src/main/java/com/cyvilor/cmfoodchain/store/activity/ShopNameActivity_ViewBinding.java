/*
 * Binds ShopNameActivity's single name input after the base title bindings, and nulls it on unbind
 * before the base bindings are released.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ShopNameActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private ShopNameActivity target;

    public ShopNameActivity_ViewBinding(ShopNameActivity target, View source) {
        super(target, source);

        this.target = target;

        target.shopNameEt = Utils.findRequiredViewAsType(source, R.id.shop_name_et, "field 'shopNameEt'", EditText.class);
    }

    @Override
    public void unbind() {
        ShopNameActivity target = this.target;
        // A second unbind throws instead of acting on an activity that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shopNameEt = null;

        super.unbind();
    }
}
