/*
 * Settings hub with four rows. The Wi-Fi and print rows open their settings screens directly,
 * while the Bluetooth and sales rows first ask the server and pick a screen or a message from the
 * reply. Clicks reach onClick, which hands them to the superclass first and then dispatches by
 * view id. loadSalesAuth and loadBluetoothStatus each post one request and act in their success
 * callbacks. The sales row is disabled while its request is in flight, so repeated taps do not
 * send more requests.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.activity.print.PrintSettingActivity;
import com.cyvilor.cmfoodchain.store.bean.BluetoothPrintStatus;
import com.cyvilor.cmfoodchain.store.bean.ExistenceAuthBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

public class CommunalActivity extends BaseTitleActivity {

    @BindView(R.id.wifi_rl)
    RelativeLayout wifiRl;
    @BindView(R.id.print_rl)
    RelativeLayout printRl;
    @BindView(R.id.bluetooth_rl)
    RelativeLayout bluetoothRl;
    @BindView(R.id.salesaman_rl)
    RelativeLayout salesamanRl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_communal;
    }

    @Override
    protected void initView() {
        setTitle("通用");

        wifiRl.setOnClickListener(this);
        printRl.setOnClickListener(this);
        bluetoothRl.setOnClickListener(this);
        salesamanRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first, so any click it handles still reaches it before this
        // switch.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.wifi_rl:
                startActivity(new Intent(this, WifiSettingActivity.class));
                break;
            case R.id.print_rl:
                startActivity(new Intent(this, PrintSettingActivity.class));
                break;
            case R.id.bluetooth_rl:
                loadBluetoothStatus();
                break;
            case R.id.salesaman_rl:
                // The row stays disabled until loadSalesAuth's success or error callback
                // re-enables it.
                salesamanRl.setEnabled(false);
                loadSalesAuth();
                break;
        }
    }

    /**
     * Posts with no parameters to /cater/getauthinfo. On a successful result with data, that data
     * goes to ExistenceAuthActivity as the auth_info extra. On a failed result, code 401 opens
     * SalesAuthCodeActivity, code 408 shows the server's msg, and any other code shows nothing.
     */
    private void loadSalesAuth() {
        ApiClient.getInstance().post("/cater/getauthinfo", null, this, new JsonCallback<ExistenceAuthBean>(ExistenceAuthBean.class) {
            @Override
            public void onSuccess(Response<ExistenceAuthBean> response) {
                if (!destroyed && response != null && response.body() != null) {
                    ExistenceAuthBean bean = response.body();
                    salesamanRl.setEnabled(true);
                    if (bean.result) {
                        salesamanRl.setEnabled(true);

                        ExistenceAuthBean.ExistenceAuthData data = bean.data;
                        if (data != null) {
                            Intent intent = new Intent(CommunalActivity.this, ExistenceAuthActivity.class);
                            intent.putExtra("auth_info", data);
                            startActivity(intent);
                        }
                    } else {
                        if (bean.code == 401) {
                            startActivity(new Intent(CommunalActivity.this, SalesAuthCodeActivity.class));
                        } else if (bean.code == 408) {
                            toaster.show(bean.msg);
                        }
                    }
                }
            }

            // Re-enables the row after a failed request so the user can tap again.
            @Override
            public void onError(Response<ExistenceAuthBean> response) {
                super.onError(response);
                if (!destroyed) {
                    salesamanRl.setEnabled(true);
                }
            }
        });
    }

    /**
     * Posts to /cater/getbluetoothprintstatus. BluetoothListActivity opens only on a successful
     * result whose bluetooth_print_status flag is true; a false flag shows a fixed notice, and a
     * failed result shows the server's msg.
     */
    private void loadBluetoothStatus() {
        ApiClient.getInstance().post("/cater/getbluetoothprintstatus", null, this, new JsonCallback<BluetoothPrintStatus>(BluetoothPrintStatus.class) {
            @Override
            public void onSuccess(Response<BluetoothPrintStatus> response) {
                if (!destroyed && response != null && response.body() != null) {
                    BluetoothPrintStatus bean = response.body();
                    if (bean.result) {
                        if (bean.data.bluetooth_print_status) {
                            startActivity(new Intent(CommunalActivity.this, BluetoothListActivity.class));
                        } else {
                            toaster.show("蓝牙打印机功能维护升级，暂停使用");
                        }
                    } else {
                        toaster.show(bean.msg);
                    }
                }
            }
        });
    }
}
