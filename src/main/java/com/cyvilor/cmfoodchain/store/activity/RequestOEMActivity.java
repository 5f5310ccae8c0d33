/*
 * A form for an OEM request. The user picks a mailing area, types a detailed address and a
 * quantity, chooses whether doorplates are needed, and submits. onCheckedChanged keeps
 * needDoorplate in step with the radio group, and onAddressSelected writes the picked short
 * address into mailingAddressTv. onClick checks the inputs and calls submitOem, which posts them
 * with the logged-in user's mobile to /cater/addprocessing. A save_tv click opens
 * OemProgressActivity.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.bean.CityListBean;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.address.AddressPickerView;
import com.cyvilor.cmfoodchain.utils.address.SelectAddressDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: (请求OEM界面)
 */
public class RequestOEMActivity extends BaseTitleActivity implements RadioGroup.OnCheckedChangeListener,
        AddressPickerView.OnAddressSelectedListener {
    @BindView(R.id.mailing_address_tv)
    TextView mailingAddressTv;
    @BindView(R.id.mailing_address_ll)
    LinearLayout mailingAddressLl;
    @BindView(R.id.address_detail_et)
    EditText addressDetailEt;
    @BindView(R.id.table_num_et)
    EditText tableNumEt;
    @BindView(R.id.need_rb)
    RadioButton needRb;
    @BindView(R.id.need_not_rb)
    RadioButton needNotRb;
    @BindView(R.id.oem_rg)
    RadioGroup oemRg;
    @BindView(R.id.commit_btn)
    Button commitBtn;

    /**
     * Filled from the inputs in onClick just before submitOem reads them.
     */
    private String address, quantity;
    private ToastHelper toaster;
    /**
     * The default matches need_rb, which initView checks.
     */
    private boolean needDoorplate = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_request_oem;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.text_request_oem);
        showActionButtons(new int[]{R.string.text_request_progress}, false);
        toaster = new ToastHelper(this);
        oemRg.setOnCheckedChangeListener(this);
        mailingAddressLl.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        // This runs after the listener is set, so onCheckedChanged fires and sets needDoorplate to
        // true.
        oemRg.check(R.id.need_rb);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.commit_btn:
                // Area and detail are joined with no separator, so the check fails only when both
                // are empty; an area alone passes.
                address = mailingAddressTv.getText().toString().trim() +
                        addressDetailEt.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    toaster.showToast("请填写邮寄地址");
                    return;
                }
                quantity = tableNumEt.getText().toString().trim();
                // Only emptiness is checked here, and the text is sent as typed.
                if (TextUtils.isEmpty(quantity)) {
                    toaster.showToast("请输入需求量");
                    return;
                }
                submitOem();
                break;
            case R.id.mailing_address_ll:
                SelectAddressDialog.newInstance(0).show(getSupportFragmentManager(), "");
                break;
            case R.id.save_tv:
                startActivity(new Intent(this, OemProgressActivity.class));
                break;
        }
    }

    private void submitOem() {
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", BaseApplication.getInstance().getLoginData().mobile);
        param.put("number", quantity);
        param.put("address", address);
        // Sent as a boolean taken from the radio group.
        param.put("is_doorplate", needDoorplate);
        ApiClient.getInstance().post("/cater/addprocessing", param, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {

                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.need_not_rb:
                needDoorplate = false;
                break;
            case R.id.need_rb:
                needDoorplate = true;
                break;
        }
    }

    @Override
    public void onAddressSelected(int type, CityListBean.CityData pro, CityListBean.CityData city, CityListBean.CityData dis, String shortAddress, String address) {
        // Only the short form is shown; the full address argument is unused, and the detail field
        // supplies the rest.
        mailingAddressTv.setText(shortAddress);
    }
}
