/*
 * Binds ten views of GuestsOrderActivity: the table and people-count rows, the category and goods
 * lists, and the cart bar with its count, amount and commit button. unbind releases them again. It
 * extends the title-activity binding, so the base constructor runs first and the base unbind runs
 * last.
 */
package com.cyvilor.cmfoodchain.order.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class GuestsOrderActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private GuestsOrderActivity target;

    public GuestsOrderActivity_ViewBinding(GuestsOrderActivity target, View source) {
        super(target, source);
        this.target = target;

        // Every view is required: a missing id or a mismatched type fails here while the screen is
        // being set up.
        target.tvTable = Utils.findRequiredViewAsType(source, R.id.tv_table, "field 'tvTable'", TextView.class);
        target.rlTable = Utils.findRequiredViewAsType(source, R.id.rl_table, "field 'rlTable'", RelativeLayout.class);
        target.tvPeopleNumber = Utils.findRequiredViewAsType(source, R.id.tv_people_number, "field 'tvPeopleNumber'", TextView.class);
        target.rlPeopleNumber = Utils.findRequiredViewAsType(source, R.id.rl_people_number, "field 'rlPeopleNumber'", RelativeLayout.class);
        target.recyclerViewCategory = Utils.findRequiredViewAsType(source, R.id.recycler_view_category, "field 'recyclerViewCategory'", RecyclerView.class);
        target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recycler_view_goods, "field 'recyclerViewGoods'", RecyclerView.class);
        target.tvCartNumber = Utils.findRequiredViewAsType(source, R.id.tv_cart_number, "field 'tvCartNumber'", TextView.class);
        target.tvAmountPrice = Utils.findRequiredViewAsType(source, R.id.tv_amount_price, "field 'tvAmountPrice'", TextView.class);
        target.tvCommitOrder = Utils.findRequiredViewAsType(source, R.id.tv_commit_order, "field 'tvCommitOrder'", TextView.class);
        target.rlCart = Utils.findRequiredViewAsType(source, R.id.rl_cart, "field 'rlCart'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GuestsOrderActivity target = this.target;
        // target is cleared before the fields are, so a repeated unbind throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here, so adding a bound view means adding a
        // line in both places.
        target.tvTable = null;
        target.rlTable = null;
        target.tvPeopleNumber = null;
        target.rlPeopleNumber = null;
        target.recyclerViewCategory = null;
        target.recyclerViewGoods = null;
        target.tvCartNumber = null;
        target.tvAmountPrice = null;
        target.tvCommitOrder = null;
        target.rlCart = null;

        // Runs after this class's fields are cleared, so the shared title views are released last.
        super.unbind();
    }
}
