/*
 * Turns port mode on or off and opens the port sub-settings. The launching intent's port_status
 * sets the switch and shows the two setting rows only when enabled. A user toggle posts a status
 * to the server; on success the rows are shown or hidden, while a rejection or failure flips the
 * switch back. The rows open PortCategorySettingActivity and SalePortMoneyActivity.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class PortModelActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.switch_port)
    Switch switchPort;
    @BindView(R.id.rl_port_setting)
    RelativeLayout rlPortSetting;
    @BindView(R.id.rl_sale_number)
    RelativeLayout rlSaleNumber;
    private boolean portEnabled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_port_model;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_port_title);
        bindListeners();
        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is missing this defaults to false, which hides both rows. Without an
            // intent, the layout's own visibility is kept.
            portEnabled = intent.getBooleanExtra("port_status", false);
            switchPort.setChecked(portEnabled);
            if (portEnabled) {
                rlPortSetting.setVisibility(View.VISIBLE);
                rlSaleNumber.setVisibility(View.VISIBLE);
            } else {
                rlPortSetting.setVisibility(View.GONE);
                rlSaleNumber.setVisibility(View.GONE);
            }
        }
    }

    private void bindListeners() {
        switchPort.setOnCheckedChangeListener(this);
        // Both rows use this activity as their click listener, so their taps arrive in onClick()
        // below.
        rlPortSetting.setOnClickListener(this);
        rlSaleNumber.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_port_setting:
                startActivity(new Intent(this, PortCategorySettingActivity.class));
                break;
            case R.id.rl_sale_number:
                startActivity(new Intent(this, SalePortMoneyActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
        if (compoundButton.getId() == R.id.switch_port) {
            // isPressed() separates a user tap from the setChecked() calls that revert the switch,
            // which would otherwise post the request again.
            if (compoundButton.isPressed()) {
                // The negated switch value is both what gets posted and what setPortStatus()
                // checks. Turning the switch on passes false, which on success makes both rows
                // visible.
                setPortStatus(!status);
            }
        }
    }

    private void setPortStatus(final boolean status) {
        Map<String, Object> param = new HashMap<>();
        param.put("status", status);
        ApiClient.getInstance().post("/cater/setportstatus", param, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response != null && response.body() != null) {
                    BaseBean bean = response.body();
                    if (bean.result) {
                        if (!status) {
                            rlPortSetting.setVisibility(View.VISIBLE);
                            rlSaleNumber.setVisibility(View.VISIBLE);
                        } else {
                            rlPortSetting.setVisibility(View.GONE);
                            rlSaleNumber.setVisibility(View.GONE);
                        }
                    } else {
                        toastHelper.show(bean.msg);
                        // Writing status, the negation of the tapped value, back to the switch
                        // restores its earlier position.
                        switchPort.setChecked(status);
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // Network failures revert the switch in the same way, but show no message of their
                // own here.
                switchPort.setChecked(status);
            }
        });
    }
}
