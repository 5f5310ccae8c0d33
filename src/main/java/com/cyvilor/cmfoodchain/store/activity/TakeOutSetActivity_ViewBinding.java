/*
 * Connects the 22 switch, text and layout fields of TakeOutSetActivity to the views with matching
 * ids, after the base class binds its own views, and releases them in unbind. The constructor
 * keeps target so that unbind can clear exactly the fields it set. unbind sets target to null
 * first, so a second call throws instead of clearing twice, and it calls super.unbind only after
 * its own fields are cleared.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class TakeOutSetActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private TakeOutSetActivity target;

    public TakeOutSetActivity_ViewBinding(TakeOutSetActivity target, View source) {
        // Base views are bound first, so the base class's fields are ready before any of these
        // lookups can fail.
        super(target, source);

        this.target = target;

        // Each lookup finds the id in source and casts it to the given class; the quoted text
        // names the field in the exception thrown if the view is missing or has another type.
        target.switchTakeOut = Utils.findRequiredViewAsType(source, R.id.switch_take_out, "field 'switchTakeOut'", Switch.class);
        target.rlDistributionDistance = Utils.findRequiredViewAsType(source, R.id.rl_distribution_distance, "field 'rlDistributionDistance'", RelativeLayout.class);
        target.switchAutReceive = Utils.findRequiredViewAsType(source, R.id.switch_aut_receive, "field 'switchAutReceive'", Switch.class);
        target.switchTakeOutBroadcast = Utils.findRequiredViewAsType(source, R.id.switch_take_out_broadcast, "field 'switchTakeOutBroadcast'", Switch.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        target.tvDistributionDistance = Utils.findRequiredViewAsType(source, R.id.tv_distribution_distance, "field 'tvDistributionDistance'", TextView.class);
        target.llTakeOutSet = Utils.findRequiredViewAsType(source, R.id.ll_take_out_set, "field 'llTakeOutSet'", LinearLayout.class);
        target.switchDistributionFee = Utils.findRequiredViewAsType(source, R.id.switch_distribution_fee, "field 'switchDistributionFee'", Switch.class);
        target.switchDeliveryFee = Utils.findRequiredViewAsType(source, R.id.switch_delivery_fee, "field 'switchDeliveryFee'", Switch.class);
        target.tvDistributionFee = Utils.findRequiredViewAsType(source, R.id.tv_distribution_fee, "field 'tvDistributionFee'", TextView.class);
        target.tvDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tv_delivery_fee, "field 'tvDeliveryFee'", TextView.class);
        target.tvDistributionFeeEdit = Utils.findRequiredViewAsType(source, R.id.tv_distribution_fee_edit, "field 'tvDistributionFeeEdit'", TextView.class);
        target.tvDeliveryFeeEdit = Utils.findRequiredViewAsType(source, R.id.tv_delivery_fee_edit, "field 'tvDeliveryFeeEdit'", TextView.class);
        target.businessTimeTv = Utils.findRequiredViewAsType(source, R.id.business_time_tv, "field 'businessTimeTv'", TextView.class);
        target.tvBusinessStatus = Utils.findRequiredViewAsType(source, R.id.tv_business_status, "field 'tvBusinessStatus'", TextView.class);
        target.llBusinessTime = Utils.findRequiredViewAsType(source, R.id.ll_business_time, "field 'llBusinessTime'", LinearLayout.class);
        target.rlQrCode = Utils.findRequiredViewAsType(source, R.id.rl_qr_code, "field 'rlQrCode'", RelativeLayout.class);
        // Lookup order carries no meaning beyond which missing view is reported first, and each
        // field is assigned exactly once.
        target.switchPackFee = Utils.findRequiredViewAsType(source, R.id.switch_pack_fee, "field 'switchPackFee'", Switch.class);
        target.tvEffectOne = Utils.findRequiredViewAsType(source, R.id.tv_effect_one, "field 'tvEffectOne'", TextView.class);
        target.switchSelf = Utils.findRequiredViewAsType(source, R.id.switch_self, "field 'switchSelf'", Switch.class);
        target.switchPlatform = Utils.findRequiredViewAsType(source, R.id.switch_platform, "field 'switchPlatform'", Switch.class);
        target.llDistributionFee = Utils.findRequiredViewAsType(source, R.id.ll_distribution_fee, "field 'llDistributionFee'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target into a local lets the field be cleared before the views are released.
        TakeOutSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is set to null here, so the activity holds no view
        // references after unbind; any field added above needs a matching line in this list.
        target.switchTakeOut = null;
        target.rlDistributionDistance = null;
        target.switchAutReceive = null;
        target.switchTakeOutBroadcast = null;
        target.tvQuestion = null;
        target.tvDistributionDistance = null;
        target.llTakeOutSet = null;
        target.switchDistributionFee = null;
        target.switchDeliveryFee = null;
        target.tvDistributionFee = null;
        target.tvDeliveryFee = null;
        target.tvDistributionFeeEdit = null;
        target.tvDeliveryFeeEdit = null;
        target.businessTimeTv = null;
        target.tvBusinessStatus = null;
        target.llBusinessTime = null;
        target.rlQrCode = null;
        target.switchPackFee = null;
        target.tvEffectOne = null;
        target.switchSelf = null;
        target.switchPlatform = null;
        target.llDistributionFee = null;

        // Base fields are released last, reversing the order used in the constructor.
        super.unbind();
    }
}
