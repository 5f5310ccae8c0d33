/*
 * Assigns this screen's four bound views from the inflated layout and clears them again in unbind,
 * after the base title-bar bindings are set up by super.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class MealFeeSettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
	private MealFeeSettingActivity target;

	public MealFeeSettingActivity_ViewBinding(MealFeeSettingActivity target, View source) {
		super(target, source);

		this.target = target;

		// Utils.findRequiredViewAsType fails if a view id is missing or has another type, so the
		// layout must hold all four views.
		target.switchMealFee = Utils.findRequiredViewAsType(source, R.id.switch_meal_fee, "field 'switchMealFee'", Switch.class);
		target.tvChoseMealFeeUnit = Utils.findRequiredViewAsType(source, R.id.tv_chose_meal_fee_unit, "field 'tvChoseMealFeeUnit'", TextView.class);
		target.editUnitPrice = Utils.findRequiredViewAsType(source, R.id.edit_unit_price, "field 'editUnitPrice'", EditText.class);
		target.llMealFee = Utils.findRequiredViewAsType(source, R.id.ll_meal_fee, "field 'llMealFee'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		MealFeeSettingActivity target = this.target;
		// A second unbind throws, because the target is dropped the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.switchMealFee = null;
		target.tvChoseMealFeeUnit = null;
		target.editUnitPrice = null;
		target.llMealFee = null;

		// This class clears its own fields before the base class releases its bindings.
		super.unbind();
	}
}
