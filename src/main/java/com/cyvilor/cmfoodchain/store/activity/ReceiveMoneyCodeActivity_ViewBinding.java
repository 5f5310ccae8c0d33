/*
 * Looks up the four views of ReceiveMoneyCodeActivity's layout by id, stores them in its fields
 * and nulls them again in unbind. It implements Unbinder directly and has no base binding to chain
 * to.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ReceiveMoneyCodeActivity_ViewBinding implements Unbinder {
    private ReceiveMoneyCodeActivity target;

    public ReceiveMoneyCodeActivity_ViewBinding(ReceiveMoneyCodeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears only in that error.
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        target.tvSweepCode = Utils.findRequiredViewAsType(source, R.id.tv_sweep_code, "field 'tvSweepCode'", TextView.class);
        target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        ReceiveMoneyCodeActivity target = this.target;
        if (target == null) {
            // A second unbind fails here, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPayMoney = null;
        target.ivQrCode = null;
        target.tvSweepCode = null;
        // No super.unbind follows, since there is no parent binding.
        target.titleBackIv = null;
    }
}
