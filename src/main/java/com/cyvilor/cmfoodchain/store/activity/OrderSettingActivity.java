/*
 * Order settings screen that shows the shop's payment mode from cached login data and opens two
 * editors. Tapping the mode row shows SwitchShopModelDialog, whose choice comes back through
 * onModelSelected and is posted to the server. On success the cached login data and the matching
 * shop entry are updated and saved, and the label is refreshed. Tapping the meal-fee row first
 * fetches the current cover charge and then opens MealFeeSettingActivity with it.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.bean.MealFeeBean;
import com.cyvilor.cmfoodchain.store.dialog.SwitchShopModelDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderSettingActivity extends BaseTitleActivity
        implements SwitchShopModelDialog.ShopModelListener {

    @BindView(R.id.shop_model_rl)
    RelativeLayout shopModelRl;
    @BindView(R.id.shop_model_tv)
    TextView shopModelTv;
    @BindView(R.id.rl_meal_fee)
    RelativeLayout rlMealFee;

    /**
     * Replaced on every tap of the mode row.
     */
    private SwitchShopModelDialog switchModelDialog;
    private LoginBean.LoginData loginData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_setting;
    }

    @Override
    protected void initView() {
        setTitle("订单设置");
        shopModelRl.setOnClickListener(this);
        rlMealFee.setOnClickListener(this);
        loginData = BaseApplication.getInstance().getLoginData();
        // Only "2" shows the after-meal payment label; any other value, null included, shows the
        // before-meal label.
        if ("2".equals(loginData.model)) {
            shopModelTv.setText("餐后支付");
        } else {
            shopModelTv.setText("餐前支付");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.shop_model_rl:
                showSwitchModelDialog();
                break;
            case R.id.rl_meal_fee:
                openMealFeeSetting();
                break;
            default:
                break;
        }
    }

    private void showSwitchModelDialog() {
        // A new dialog is built on each call, so isAdded() is false for it and the show branch is
        // the one taken.
        switchModelDialog = new SwitchShopModelDialog();
        if (!switchModelDialog.isAdded()) {
            switchModelDialog.show(getSupportFragmentManager(), "mShopModelDialog");
        } else {
            switchModelDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onModelSelected(String model) {
        updateShopModel(model);
    }

    /**
     * Posts model as pattern. On success loginData.model becomes "2" when model is "2" and "1"
     * otherwise, while the shop_list entry whose suid matches gets model exactly as passed; the
     * data is then saved. On failure the server message is toasted and nothing local changes, and
     * replies arriving after destruction are ignored.
     */
    private void updateShopModel(final String model) {
        Map<String, Object> params = new HashMap<>();
        params.put("pattern", model);
        ApiClient.getInstance().post("/cater/setshopmodel", params, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (destroyed || response.body() == null) return;
                        BaseBean bean = response.body();
                        if (bean.result) {
                            // Reads the application's current login data again instead of using
                            // the loginData field set in initView.
                            LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
                            if ("2".equals(model)) {
                                loginData.model = "2";
                                shopModelTv.setText("餐后支付");
                            } else {
                                loginData.model = "1";
                                shopModelTv.setText("餐前支付");
                            }
                            ArrayList<LoginBean.LoginData.StoreData> storeDataList = loginData.shop_list;
                            if (storeDataList != null && storeDataList.size() > 0) {
                                for (int i = 0; i < storeDataList.size(); i++) {
                                    LoginBean.LoginData.StoreData storeData = storeDataList.get(i);
                                    // Stops at the first entry whose suid matches.
                                    if (storeData.suid.equals(loginData.suid)) {
                                        storeData.model = model;
                                        break;
                                    }
                                }
                            }
                            BaseApplication.getInstance().saveLoginData(loginData, false);
                        } else {
                            toastHelper.showToast(bean.msg);
                        }
                    }
                });
    }

    //开启餐费设置
    private void openMealFeeSetting() {
        // Posts with no parameters. The editor opens only when the result is true and data is
        // present: a true result with null data does nothing, and a false result toasts the
        // message.
        ApiClient.getInstance().post("/cater/getcovercharge", null, this, new JsonCallback<MealFeeBean>(MealFeeBean.class) {
            @Override
            public void onSuccess(Response<MealFeeBean> response) {
                if (destroyed || response == null || response.body() == null)
                    return;
                MealFeeBean mMealFeeBean = response.body();
                if (mMealFeeBean.result) {
                    MealFeeBean.MealFeeData mealFeeData = mMealFeeBean.data;
                    if (mealFeeData != null) {
                        Intent mIntent = new Intent(OrderSettingActivity.this, MealFeeSettingActivity.class);
                        mIntent.putExtra("meal_fee", mealFeeData);
                        startActivity(mIntent);
                    }
                } else {
                    toastHelper.showToast(mMealFeeBean.msg);
                }
            }
        });
    }
}
