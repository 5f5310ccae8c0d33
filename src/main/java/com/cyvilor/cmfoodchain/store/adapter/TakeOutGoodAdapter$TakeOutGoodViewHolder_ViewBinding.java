/*
 * Fills the name, price and checkbox fields of a goods row from its layout, and clears them on
 * unbind. The field lists in the constructor and in unbind must match the holder's annotated
 * fields.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class TakeOutGoodAdapter$TakeOutGoodViewHolder_ViewBinding implements Unbinder {
    private TakeOutGoodAdapter.TakeOutGoodViewHolder target;

    public TakeOutGoodAdapter$TakeOutGoodViewHolder_ViewBinding(TakeOutGoodAdapter.TakeOutGoodViewHolder target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not of the stated class. The quoted field
        // name is used in that error.
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
        target.cbChoseCategory = Utils.findRequiredViewAsType(source, R.id.cb_chose_category, "field 'cbChoseCategory'", CheckBox.class);
    }

    @Override
    public void unbind() {
        TakeOutGoodAdapter.TakeOutGoodViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes any further unbind throw above.
        this.target = null;

        target.tvGoodsName = null;
        target.tvGoodPrice = null;
        target.cbChoseCategory = null;
    }
}
