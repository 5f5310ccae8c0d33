/*
 * Edits a store's cover charge: the screen is filled from a MealFeeBean.MealFeeData passed in the
 * launching intent, and the result is posted to /cater/editcovercharge. The switch decides whether
 * the unit label and price field are shown and enabled. The unit is chosen from a popup whose two
 * items report back through onClick, and both paths store it in unitType. The save action checks
 * for a price only while the switch is on, then submits, and the screen closes when the server
 * reports success.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.bean.MealFeeBean;
import com.cyvilor.cmfoodchain.utils.DecimalInputWatcher;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：餐位费设置
 */
public class MealFeeSettingActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener {

	@BindView(R.id.switch_meal_fee)
	Switch switchMealFee;

	@BindView(R.id.tv_chose_meal_fee_unit)
	TextView tvChoseMealFeeUnit;

	@BindView(R.id.edit_unit_price)
	EditText editUnitPrice;

	@BindView(R.id.ll_meal_fee)
	LinearLayout llMealFee;

	/**
	 * Settings received under the "meal_fee" extra; they are only read in initViews to seed the
	 * controls.
	 */
	private MealFeeBean.MealFeeData mealFeeData;

	/**
	 * 0 means per person and 1 means per table; initViews and the popup item clicks set it, and
	 * submitMealFee sends it only while the switch is on.
	 */
	private int unitType = 0; // 计量单位：默认元/人

	/**
	 * Holds the popup last built by showUnitPopup; the tv_people and tv_desk clicks can only come
	 * from that popup, so the field is set by the time they dismiss it.
	 */
	private PopupWindow popupWindow;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_meal_fee_setting;
	}

	@Override
	protected void initViews() {
		setTitle("餐位费管理");
		showActionButtons(new int[]{R.string.text_save}, false);

		editUnitPrice.addTextChangedListener(new DecimalInputWatcher(editUnitPrice));
		// The activity listens to both the switch and the unit label, and onCheckedChanged and
		// onClick pick the action by view id.
		switchMealFee.setOnCheckedChangeListener(this);

		tvChoseMealFeeUnit.setOnClickListener(this);

		Intent data = getIntent();
		if (data != null) {
			mealFeeData = data.getParcelableExtra("meal_fee");

			// A status of "0" turns the fee off and any other value, null included, turns it on.
			// The views are set explicitly because setChecked does not call the listener when the
			// state is unchanged, for example setChecked(false) on a switch that is already off.
			if ("0".equals(mealFeeData.getStatus())) {
				llMealFee.setVisibility(View.GONE);
				switchMealFee.setChecked(false);
				tvChoseMealFeeUnit.setEnabled(false);
				editUnitPrice.setEnabled(false);
			} else {
				switchMealFee.setChecked(true);
				llMealFee.setVisibility(View.VISIBLE);
				tvChoseMealFeeUnit.setEnabled(true);
				editUnitPrice.setEnabled(true);
			}
			// A unit of "0" shows per person; any other value, null included, falls back to per
			// table.
			if ("0".equals(mealFeeData.getUnit())) {
				tvChoseMealFeeUnit.setText("/人");
				unitType = 0;
			} else {
				tvChoseMealFeeUnit.setText("/桌");
				unitType = 1;
			}

			String price = mealFeeData.getPrice();
			// An empty price or exactly "0" leaves the field blank for new input; a value such as
			// "0.00" is not equal to "0" and is shown as is.
			if (!TextUtils.isEmpty(price) && !"0".equals(price)) {
				editUnitPrice.setText(price);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are passed to the base class first, then matched against this screen's ids.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.save_tv:
				// A price is required only while the fee is on; with the switch off the request
				// carries the status alone.
				if (switchMealFee.isChecked() && TextUtils.isEmpty(editUnitPrice.getText().toString())) {
					toaster.showToast("请输入餐位费单位价格");
				} else {
					submitMealFee();
				}
				break;
			case R.id.tv_chose_meal_fee_unit:
				showUnitPopup(tvChoseMealFeeUnit);
				break;
			// Unit items from the popup arrive here because showUnitPopup registers this activity
			// as their click listener; each item closes the popup and stores its unit.
			case R.id.tv_people:
				popupWindow.dismiss();
				tvChoseMealFeeUnit.setText("/人");
				unitType = 0;
				break;
			case R.id.tv_desk:
				popupWindow.dismiss();
				tvChoseMealFeeUnit.setText("/桌");
				unitType = 1;
				break;
		}
	}

	/**
	 * Builds a fresh popup on every call and shows it just under the anchor view; onClick ignores
	 * the returned window.
	 */
	private PopupWindow showUnitPopup(View view) {
		popupWindow = new PopupWindow(this);
		View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_chose_meal_fee_unit, null);
		// measure(0, 0) measures the content with an unspecified size before it is attached.
		contentView.measure(0, 0);

		TextView tvPeople = contentView.findViewById(R.id.tv_people);
		TextView tvDesk = contentView.findViewById(R.id.tv_desk);
		tvPeople.setOnClickListener(this);
		tvDesk.setOnClickListener(this);

		popupWindow.setContentView(contentView);
		// 设置宽高
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Taps outside the popup can close it; the transparent background below lets only the
		// inflated layout show.
		popupWindow.setOutsideTouchable(true);
		// 设置背景透明
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The popup's top is the anchor's screen y, plus its measured height, plus the dp_1
		// dimension. For example, an anchor at y 300 that is 48px tall, with dp_1 at 3px, gives a
		// top of 351.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + view.getMeasuredHeight() + getResources().getDimensionPixelSize(R.dimen.dp_1));
		return popupWindow;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.switch_meal_fee:
				// Shows and enables the unit and price inputs only while the fee is switched on.
				if (isChecked) {
					llMealFee.setVisibility(View.VISIBLE);
					tvChoseMealFeeUnit.setEnabled(true);
					editUnitPrice.setEnabled(true);
				} else {
					llMealFee.setVisibility(View.GONE);
					tvChoseMealFeeUnit.setEnabled(false);
					editUnitPrice.setEnabled(false);
				}
				break;
		}

	}

	private void submitMealFee() {
		Map<String, Object> params = new HashMap<>();
		// When the fee is on, the request sends status 1, the unit code and the raw price text;
		// when it is off, it sends status 0 only.
		if (switchMealFee.isChecked()){
			params.put("status", 1);
			params.put("unit", unitType);
			params.put("price", editUnitPrice.getText().toString());
		} else {
			params.put("status", 0);
		}

		ApiClient.getInstance().post("/cater/editcovercharge", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
			@Override
			public void onSuccess(Response<BaseBean> response) {
				// The reply is ignored once the activity is destroyed or when it has no body.
				if (isDestroyed || null == response || null == response.body()) return;

				BaseBean baseBean = response.body();
				// Success is read from result; the message is shown either way, and only success
				// closes the screen, so a failed save keeps the edits for another try.
				if (baseBean.result) {
					toaster.showToast(baseBean.msg);
					MealFeeSettingActivity.this.finish();
				} else {
					toaster.showToast(baseBean.msg);
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @BindView fields after the base onCreate has run.
		ButterKnife.bind(this);
	}
}
