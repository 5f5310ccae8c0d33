/*
 * Wires the activity's receipt views after the base class has bound its own, and clears them again
 * on unbind. The constructor looks up each @BindView field by its id, and unbind reverses this in
 * the same order before handing control back to the base binding.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ProcessPayActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private ProcessPayActivity target;

    /**
     * Each lookup uses a required-view helper, so a layout lacking one of these ids fails here,
     * when the activity is bound, rather than later at first use.
     */
    public ProcessPayActivity_ViewBinding(ProcessPayActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvPayResult'", TextView.class);
        target.tvPayOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_pay_order_num, "field 'tvPayOrderNum'", TextView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
        target.tvDesk = Utils.findRequiredViewAsType(source, R.id.tv_desk, "field 'tvDesk'", TextView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
        target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
        target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
        target.ivStatusLogo = Utils.findRequiredViewAsType(source, R.id.iv_status_logo, "field 'ivStatusLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProcessPayActivity target = this.target;
        // A second unbind is rejected, because target was already nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views; super.unbind then
        // releases whatever the base binding holds.
        target.tvPayResult = null;
        target.tvPayOrderNum = null;
        target.tvPayWay = null;
        target.tvDesk = null;
        target.tvPayMoney = null;
        target.tvPayTime = null;
        target.tvOperate = null;
        target.tvReturn = null;
        target.ivStatusLogo = null;

        super.unbind();
    }
}
