/*
 * Shows the shop settings screen. In initViews it decides, from the cached login data, which rows
 * a merchant or staff account sees and labels the payment mode. On each resume it asks the server
 * for the stall (port) mode and the take-out authorization, and shows or hides those rows from the
 * replies. A tap either opens another settings screen directly, or first queries the server
 * (Bluetooth print status, service fee, salesman authorization) and opens a screen only when the
 * reply allows it. A mode chosen in SwitchShopModelDialog is posted to the server and, on success,
 * written back to the cached login data; a ReportEvent on the EventBus re-reads that cached mode
 * and refreshes the label and stall rows.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.event.ReportEvent;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.bean.BluetoothPrintStatus;
import com.cyvilor.cmfoodchain.store.bean.ExistenceAuthBean;
import com.cyvilor.cmfoodchain.store.bean.MealFeeBean;
import com.cyvilor.cmfoodchain.store.bean.PortBean;
import com.cyvilor.cmfoodchain.store.dialog.SwitchShopModelDialog;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ShopModelListener so the mode dialog can hand the chosen model back through
 * onModelSelected.
 */
public class ShopSettingActivity extends BaseTitleActivity implements SwitchShopModelDialog.ShopModelListener {

    @BindView(R.id.level2_code_rl)
    RelativeLayout level2CodeRl;
    @BindView(R.id.shop_info_setting_rl)
    RelativeLayout shopInfoSettingRl;
    @BindView(R.id.operation_history_record_rl)
    RelativeLayout operationHistoryRecordRl;
    @BindView(R.id.shop_model_tv)
    TextView shopModelTv;
    @BindView(R.id.shop_model_rl)
    RelativeLayout shopModelRl;
    @BindView(R.id.shop_safe_ll)
    LinearLayout shopSafeLl;
    @BindView(R.id.check_mode_ll)
    LinearLayout checkModeLl;
    @BindView(R.id.wifi_rl)
    RelativeLayout wifiRl;
    @BindView(R.id.print_rl)
    RelativeLayout printRl;
    @BindView(R.id.bluetooth_rl)
    RelativeLayout bluetoothRl;
    @BindView(R.id.salesaman_rl)
    RelativeLayout salesamanRl;
    @BindView(R.id.rl_meal_fee)
    RelativeLayout rlMealFee;
    @BindView(R.id.rl_stall)
    RelativeLayout rlStall;
    @BindView(R.id.tv_stall)
    TextView tvStall;
    @BindView(R.id.rl_global_remarks)
    RelativeLayout rlGlobalRemarks;
    @BindView(R.id.rl_take_out_set)
    RelativeLayout rlTakeOutSet;

    /**
     * Rebuilt on every tap of the mode row.
     */
    private SwitchShopModelDialog shopModelDialog;

    /**
     * Last stall-mode status from /cater/getportmodel; it stays false until a successful reply
     * carries data, and it is forwarded to PortModelActivity as the port_status extra.
     */
    private boolean portModelEnabled;
    /**
     * Result of the last take-out authorization check; checkTakeOutAuth's onFinish saves it to
     * preferences and uses it to show or hide the take-out row.
     */
    private boolean takeOutEnabled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_setting;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_shop_setting);

        // Every clickable row routes to this activity's onClick, which dispatches on the view id.
        bindClickListeners();

        // The cached login data is read without a null check, so this screen requires a logged-in
        // session.
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        boolean isMerchant = loginData.merchant;
        String model = loginData.model;

        if (!isMerchant) {
            // 非商户账号：隐藏店铺安全项，业务员入口按角色显示
            shopSafeLl.setVisibility(View.GONE);
            String role_id = loginData.role_id;
            if (!TextUtils.isEmpty(role_id)) {
                // role_id is a numeric string: "1" keeps the salesman row visible, "3" hides it,
                // and an empty value hides it as well.
                int roleId = Integer.parseInt(role_id);
                if (roleId > 1) {
                    salesamanRl.setVisibility(View.GONE);
                } else {
                    salesamanRl.setVisibility(View.VISIBLE);
                }
            } else {
                salesamanRl.setVisibility(View.GONE);
            }
        } else {
            // 商户账号：显示核对模式与业务员入口
            checkModeLl.setVisibility(View.VISIBLE);
            salesamanRl.setVisibility(View.VISIBLE);
        }

        // Model "2" shows the pay-after-meal label and hides the stall rows; any other value, null
        // included, shows pay-before-meal and leaves the stall rows to loadPortModel.
        if ("2".equals(model)) {
            shopModelTv.setText("餐后支付");
            tvStall.setVisibility(View.GONE);
            rlStall.setVisibility(View.GONE);
        } else {
            shopModelTv.setText("餐前支付");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks run on every resume, so changes made in screens opened from here show up on
        // return.
        loadPortModel();

        checkTakeOutAuth();
    }

    /**
     * The stall rows become visible only for a merchant account whose model is not "2" and whose
     * server reply has result true; every other path hides them. A reply with result true but null
     * data still shows the rows and keeps the previous portModelEnabled.
     */
    private void loadPortModel() {
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        if (loginData != null && loginData.merchant) {
            if (!"2".equals(loginData.model)) {
                ApiClient.getInstance().post("/cater/getportmodel", null, this, new JsonCallback<PortBean>(PortBean.class) {
                    @Override
                    public void onSuccess(Response<PortBean> response) {
                        if (response != null && response.body() != null) {
                            PortBean portBean = response.body();
                            if (portBean.result) {
                                PortBean.PortData data = portBean.data;
                                if (data != null) {
                                    portModelEnabled = data.isPort_model_status();
                                }
                                tvStall.setVisibility(View.VISIBLE);
                                rlStall.setVisibility(View.VISIBLE);
                            } else {
                                tvStall.setVisibility(View.GONE);
                                rlStall.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            } else {
                tvStall.setVisibility(View.GONE);
                rlStall.setVisibility(View.GONE);
            }
        } else {
            tvStall.setVisibility(View.GONE);
            rlStall.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        shopModelRl.setOnClickListener(this);
        level2CodeRl.setOnClickListener(this);
        shopInfoSettingRl.setOnClickListener(this);
        operationHistoryRecordRl.setOnClickListener(this);
        salesamanRl.setOnClickListener(this);
        wifiRl.setOnClickListener(this);
        printRl.setOnClickListener(this);
        bluetoothRl.setOnClickListener(this);

        rlMealFee.setOnClickListener(this);
        rlStall.setOnClickListener(this);
        rlGlobalRemarks.setOnClickListener(this);
        rlTakeOutSet.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground, and EventBus throws when
        // a subscriber that is already registered registers again, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering only here keeps the screen receiving mode changes while a screen opened
        // from it is in front.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefrshOrderEvent(ReportEvent event) {
        if (event != null) {
            String model = BaseApplication.getInstance().getLoginData().model;

            if ("2".equals(model)) {
                shopModelTv.setText("餐后支付");
                tvStall.setVisibility(View.GONE);
                rlStall.setVisibility(View.GONE);
            } else if ("1".equals(model)) {
                shopModelTv.setText("餐前支付");
                loadPortModel();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own title-bar clicks first; the ids below cover this screen's
        // rows.
        super.onClick(v);

        Intent intent;

        switch (v.getId()) {
            case R.id.shop_model_rl:
                showSwitchShopModelDialog();
                break;
            case R.id.level2_code_rl:
                intent = new Intent(this, OpenLevel2VerificationActivity.class);
                startActivity(intent);
                break;
            case R.id.shop_info_setting_rl:
                intent = new Intent(this, ShopInfoSettingActivity.class);
                startActivity(intent);
                break;

            case R.id.operation_history_record_rl:
                intent = new Intent(this, HistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.salesaman_rl:
                // The row stays disabled until checkSalesmanAuth receives a reply body or an
                // error, so repeated taps cannot send duplicate requests.
                salesamanRl.setEnabled(false);
                checkSalesmanAuth();
                break;
            case R.id.wifi_rl:
                intent = new Intent(this, WifiSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.print_rl:
                intent = new Intent(this, YunPrintActivity.class);
                startActivity(intent);
                break;
            case R.id.bluetooth_rl:
                // This row, the service-fee row and the salesman row open their screen only after
                // a server check; the other rows open directly.
                fetchBluetoothPrintStatus();
                break;
            case R.id.rl_meal_fee:
                fetchMealFee();
                break;
            case R.id.rl_stall:
                intent = new Intent(this, PortModelActivity.class);
                // Passes the last fetched stall status, which can still be false if the request
                // started in onResume has not returned yet.
                intent.putExtra("port_status", portModelEnabled);
                startActivity(intent);
                break;
            case R.id.rl_global_remarks:
                intent = new Intent(this, GlobalSpecListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_take_out_set:
                intent = new Intent(this, TakeOutSetActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // 获取蓝牙打印机功能状态
    private void fetchBluetoothPrintStatus() {
        // The Bluetooth printer list opens only when the reply has result true and
        // bluetooth_print_status true; a false status shows a maintenance notice, and a false
        // result shows the server message.
        ApiClient.getInstance().post("/cater/getbluetoothprintstatus", null, this, new JsonCallback<BluetoothPrintStatus>(BluetoothPrintStatus.class) {
            @Override
            public void onSuccess(Response<BluetoothPrintStatus> response) {
                // destroyed stops the callback from touching views or starting activities after
                // the screen has gone.
                if (destroyed) return;
                if (response != null && response.body() != null) {
                    BluetoothPrintStatus bluetoothPrintStatus = response.body();
                    if (bluetoothPrintStatus.result) {
                        if (bluetoothPrintStatus.data.bluetooth_print_status) {
                            Intent intent = new Intent(ShopSettingActivity.this, BluetoothListActivity.class);
                            startActivity(intent);
                        } else {
                            toastHelper.show("蓝牙打印机功能维护升级，暂停使用");
                        }
                    } else {
                        toastHelper.show(bluetoothPrintStatus.msg);
                    }

                }
            }
        });
    }

    /**
     * 显示店铺模式切换对话框
     */
    private void showSwitchShopModelDialog() {
        // A fresh dialog is built on every tap, and its choice comes back through onModelSelected.
        shopModelDialog = new SwitchShopModelDialog();
        if (!shopModelDialog.isAdded()) {
            shopModelDialog.show(getSupportFragmentManager(), "");
        } else {
            shopModelDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onModelSelected(String model) {
        setShopModel(model);
    }

    // 设置店铺模式
    private void setShopModel(final String model) {
        // The chosen mode is sent as the pattern parameter.
        Map<String, Object> param = new HashMap<>();
        param.put("pattern", model);

        ApiClient.getInstance().post("/cater/setshopmodel", param, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) return;
                if (response.body() != null) {
                    BaseBean bean = response.body();
                    // Only a successful reply changes local state; a failed one just shows the
                    // server message, and the label keeps its old text.
                    if (bean.result) {
                        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
                        // Any value other than "2" is stored in the cached login data as "1".
                        if ("2".equals(model)) {
                            loginData.model = "2";
                            shopModelTv.setText("餐后支付");
                            tvStall.setVisibility(View.GONE);
                            rlStall.setVisibility(View.GONE);
                        } else {
                            loginData.model = "1";
                            shopModelTv.setText("餐前支付");
                            loadPortModel();
                        }

                        // The current shop's entry in shop_list, matched by suid, also receives
                        // the model string as passed, and the loop stops at the first match.
                        ArrayList<LoginBean.LoginData.StoreData> list = loginData.shop_list;
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                LoginBean.LoginData.StoreData storeData = list.get(i);
                                if (storeData.suid.equals(loginData.suid)) {
                                    storeData.model = model;
                                    break;
                                }
                            }
                        }
                        // Saving the edited login data lets initViews and onRefrshOrderEvent read
                        // the new mode later.
                        BaseApplication.getInstance().saveLoginData(loginData, false);
                    } else {
                        toastHelper.show(bean.msg);
                    }
                }
            }
        });
    }

    private void checkSalesmanAuth() {
        ApiClient.getInstance().post("/cater/getauthinfo", null, this, new JsonCallback<ExistenceAuthBean>(ExistenceAuthBean.class) {
            @Override
            public void onSuccess(Response<ExistenceAuthBean> response) {
                if (destroyed) return;
                if (response!=null && response.body()!=null) {
                    ExistenceAuthBean existenceAuthBean = response.body();
                    // The row is re-enabled as soon as any reply body arrives, whatever its
                    // result.
                    salesamanRl.setEnabled(true);
                    if (existenceAuthBean.result) {

                        salesamanRl.setEnabled(true);

                        ExistenceAuthBean.ExistenceAuthData data = existenceAuthBean.data;
                        // With result true, the server's auth info is handed to
                        // ExistenceAuthActivity; null data opens nothing.
                        if (data != null) {
                            Intent intent = new Intent(ShopSettingActivity.this, ExistenceAuthActivity.class);
                            intent.putExtra("auth_info", data);
                            startActivity(intent);
                        }
                    } else if (existenceAuthBean.code == 401) {
                        Intent intent = new Intent(ShopSettingActivity.this, SalesAuthCodeActivity.class);
                        startActivity(intent);
                    } else if (existenceAuthBean.code == 408) {
                        toastHelper.show(existenceAuthBean.msg);
                    }
                }
            }

            @Override
            public void onError(Response<ExistenceAuthBean> response) {
                super.onError(response);
                if (destroyed) return;
                // A failed request must also re-enable the row, or it would stay disabled.
                salesamanRl.setEnabled(true);
            }
        });
    }

    // 获取服务费设置
    private void fetchMealFee() {
        ApiClient.getInstance().post("/cater/getcovercharge", null, this, new JsonCallback<MealFeeBean>(MealFeeBean.class) {
            @Override
            public void onSuccess(Response<MealFeeBean> response) {
                if (destroyed) return;
                if (response != null && response.body() != null) {
                    MealFeeBean mealFeeBean = response.body();
                    if (mealFeeBean.result) {
                        MealFeeBean.MealFeeData mealFeeData = mealFeeBean.data;
                        // The service-fee screen opens only when there is fee data to edit; result
                        // true with null data opens nothing.
                        if (mealFeeData != null) {
                            Intent intent = new Intent(ShopSettingActivity.this, MealFeeSettingActivity.class);
                            intent.putExtra("meal_fee", mealFeeData);
                            startActivity(intent);
                        }
                    } else {
                        toastHelper.show(mealFeeBean.msg);
                    }
                }
            }
        });
    }

    private void checkTakeOutAuth() {
        // A success with a body sets takeOutEnabled from result, an error clears it, and a success
        // without a body keeps the previous value.
        ApiClient.getInstance().post("/cater/waimaiauth", null, this, new JsonCallback<BaseBean>(BaseBean.class){
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) return;
                if (response!=null && response.body()!=null) {
                    BaseBean bean = response.body();
                    if (bean.result) {
                        takeOutEnabled = true;
                    }else {
                        takeOutEnabled = false;
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (destroyed) return;
                takeOutEnabled = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (destroyed) return;

                // onFinish runs after either the success or the error callback, so the flag is
                // saved under is_open_take_out_show and applied to the row in one place.
                PreferenceHelper.getInstance().putBoolean("is_open_take_out_show",takeOutEnabled);
                if (takeOutEnabled) {
                    rlTakeOutSet.setVisibility(View.VISIBLE);
                } else {
                    rlTakeOutSet.setVisibility(View.GONE);
                }
            }
        });
    }
}
