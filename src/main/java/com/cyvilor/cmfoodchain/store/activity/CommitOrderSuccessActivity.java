/*
 * Confirms that an order was submitted. The order result arrives as a Parcelable intent extra.
 * When it is present, initView asks the server to print the order, sending its id, type and gids.
 * The button posts a LoginEvent on EventBus and closes the screen.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.event.LoginEvent;
import com.cyvilor.cmfoodchain.store.bean.CommitOrderBean;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 提交订单成功
 */
public class CommitOrderSuccessActivity extends BaseTitleActivity {

    @BindView(R.id.to_order_btn)
    Button toOrderBtn;
    private CommitOrderBean.CommitOrderData orderData;

    @Override
    protected void readOrderExtras() {
        // Null when the intent carries no "order_result", and then no print request is made.
        orderData = getIntent().getParcelableExtra("order_result");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_order_success;
    }

    @Override
    protected void initView() {
        setTitle("提交成功");
        toOrderBtn.setOnClickListener(this);
        // Printing starts as soon as the view is set up, with no user action.
        if (orderData != null)
            printOrder();
    }

    private void printOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderData.order_id);
        params.put("type", orderData.type);
        params.put("gids", orderData.gids);
        // Only the reply message is logged on success; its code is not checked, and nothing is
        // shown to the user.
        ApiClient.getInstance().post("/cater/printorder", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) return;
                if (response == null || response.body() == null)
                    return;
                BaseBean thisBean = response.body();
                Logger.d("print", thisBean.msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.to_order_btn:
                // Subscribers to LoginEvent are notified before this screen finishes.
                EventBus.getDefault().post(new LoginEvent());
                finish();
                break;
        }
    }
}
