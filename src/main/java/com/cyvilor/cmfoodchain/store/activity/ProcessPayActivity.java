/*
 * Charges a scanned payment code and shows the receipt. The pay code, order id and amount come
 * from the intent, and initView posts them to /cater/newsm straight away. A direct success goes to
 * showPaySuccess. Code 600002 with an order number starts a 30-second countdown that polls
 * /cater/newqueryorder every few seconds while the server keeps answering 402. The finished flag
 * and the handler are shared by the countdown, the polling and onDestroy, and they stop any
 * further rescheduling once the wait is over or the screen is gone.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonLoadingDialog;
import com.cyvilor.cmfoodchain.event.PayEvent;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.bean.QueryOrderBean;
import com.cyvilor.cmfoodchain.store.bean.ScanPayBean;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.alert.SpeechManager;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProcessPayActivity extends BaseTitleActivity implements CommonLoadingDialog.OnBackKeyListener {

    /**
     * Filled from the launching intent's extras; receiveMoney falls back to 0 when its extra is
     * missing and is sent as price in the charge and as transAmt in every poll.
     */
    private String authCode;
    private double receiveMoney;
    private String orderId;
    /**
     * Order number taken from a 600002 answer; each poll compares its own number against this
     * field and keeps polling on 402 only while they match.
     */
    private String orderNo;

    @BindView(R.id.tv_pay_result)
    TextView tvPayResult;
    @BindView(R.id.tv_pay_order_num)
    TextView tvPayOrderNum;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_desk)
    TextView tvDesk;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_operate)
    TextView tvOperate;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.iv_status_logo)
    ImageView ivStatusLogo;

    private CountDownTimer countDownTimer;
    /**
     * Set by the countdown's end, by a final non-402 poll answer, or by onDestroy; once true, 402
     * answers and failed polls stop scheduling new queries.
     */
    private boolean finished;
    private Vibrator vibrator;
    /**
     * Main-thread handler for delayed polls; onDestroy clears every pending callback on it.
     */
    private Handler handler = new Handler();

    @Override
    protected void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            authCode = intent.getStringExtra("pay_code");
            orderId = intent.getStringExtra("order_id");
            receiveMoney = intent.getDoubleExtra("receive_money_value", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {
        setTitle("支付中");
        // Fetched before requestPay runs, because a fast success reaches showPaySuccess, which
        // vibrates.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        showLoading(getString(R.string.text_process), true);
        tvReturn.setOnClickListener(this);
        requestPay();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_return:
                finish();
                break;
        }
    }

    /**
     * Sends the charge with pay_type "fs". There are three outcomes: result true shows the
     * receipt, code 600002 with an order number switches to polling, and any other answer toasts
     * the server message and closes. A null body does nothing, and the loading dialog stays up.
     */
    private void requestPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("auth_code", authCode);
        params.put("price", receiveMoney);
        params.put("order_id", orderId);
        params.put("pay_type", "fs");

        ApiClient.getInstance().post("/cater/newsm", params, this, new JsonCallback<ScanPayBean>(ScanPayBean.class) {
            @Override
            public void onSuccess(Response<ScanPayBean> response) {
                ScanPayBean data = response.body();
                if (data != null) {
                    if (data.result) {
                        hideLoading();
                        handleScanResult(data.data);
                    } else {
                        // 600002 means the charge is not settled yet; the loading dialog is
                        // deliberately left up while the order is polled.
                        if (data.code == 600002 && data.data != null && !TextUtils.isEmpty(data.data.orderNo)) {
                            orderNo = data.data.orderNo;
                            startCountdown(orderNo);
                        } else {
                            hideLoading();
                            Toast.makeText(getApplicationContext(), data.msg, Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<ScanPayBean> response) {
                super.onError(response);
                if (response != null)
                    Toast.makeText(getApplicationContext(), String.valueOf(response.code()), Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    private void startCountdown(final String orderNo) {
        SpeechManager.getInstance().speak(getString(R.string.text_input_password_tips), null);

        // CountDownTimer delivers its first onTick right after start with about 30000 ms left,
        // then near 20000 and 10000; onFinish fires at 0.
        countDownTimer = new CountDownTimer(30000, 10000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.d("JsonCallback", "onTick: " + millisUntilFinished);
                // Only the first tick passes this test, for example 29998 > 29900, while 19995
                // does not, so polling is started exactly once and then keeps itself going from
                // queryOrder.
                if (millisUntilFinished > 29900) {
                    Logger.d("JsonCallback", "Start query order.");
                    queryOrder(orderNo);
                }
            }

            @Override
            public void onFinish() {
                Logger.d("JsonCallback", "CountDown timer finish.");
                // Stops the poll loop: the next 402 answer falls to the timeout branch, and the
                // next failure goes to retryQuery's timeout branch.
                finished = true;
            }
        };
        countDownTimer.start();
    }

    private void queryOrder(final String orderNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderNo);
        params.put("transAmt", receiveMoney);

        // Captured per request so the 402 branch can pace the next poll by how long this one took.
        final long startTime = System.currentTimeMillis();
        ApiClient.getInstance().post("/cater/newqueryorder", params, this, new JsonCallback<QueryOrderBean>(QueryOrderBean.class) {
            @Override
            public void onSuccess(Response<QueryOrderBean> response) {
                QueryOrderBean data = response.body();
                if (null != data) {
                    if (data.result) {
                        hideLoading();
                        showPaySuccess(data.data);
                    } else if (data.code == 402 && orderNo.equals(ProcessPayActivity.this.orderNo) && !finished) {
                        // Slow answers trigger the next query at once, for example after 3500 ms.
                        // Faster ones wait a further 3000 ms, so a reply after 800 ms means the
                        // next request starts about 3800 ms after this one.
                        if (System.currentTimeMillis() - startTime > 3000) {
                            queryOrder(orderNo);
                        } else {
                            handler.postDelayed(() -> queryOrder(orderNo), 3000);
                        }
                    } else {
                        // Any other answer, or a 402 for a stale order number or after the
                        // countdown ended, is treated as a timeout and closes the screen.
                        finished = true;
                        Toast.makeText(ProcessPayActivity.this, R.string.text_pay_timeout, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    retryQuery(orderNo);
                }
            }

            @Override
            public void onError(Response<QueryOrderBean> response) {
                super.onError(response);
                retryQuery(orderNo);
            }
        });
    }

    /**
     * Used when a poll fails or returns no body. It retries after 3000 ms until finished is set;
     * after that it reports a timeout, but only if the activity isn't already destroyed.
     */
    private void retryQuery(final String orderNo) {
        if (!finished) {
            handler.postDelayed(() -> queryOrder(orderNo), 3000);
        } else if (!destroyed) {
            Toast.makeText(this, R.string.text_pay_timeout, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Copies the charge result into a QueryOrderData, so that direct success and polled success
     * share one display path.
     */
    private void handleScanResult(ScanPayBean.ScanPayData scanPayData) {
        if (scanPayData != null) {
            QueryOrderBean.QueryOrderData scanPayData2 = new QueryOrderBean.QueryOrderData();
            scanPayData2.pay_price = scanPayData.pay_price;
            // pay_type must be a numeric string, since parseInt throws otherwise; any value other
            // than 1 is stored as "2".
            if (Integer.parseInt(scanPayData.pay_type) == 1) {
                scanPayData2.pay_type = "1";
            } else {
                scanPayData2.pay_type = "2";
            }
            scanPayData2.createtime = scanPayData.createtime;
            scanPayData2.orderNo = scanPayData.orderNo;
            scanPayData2.desk = scanPayData.desk;
            scanPayData2.pay_type_name = scanPayData.pay_type_name;
            showPaySuccess(scanPayData2);
        }
    }

    private void showPaySuccess(QueryOrderBean.QueryOrderData scanPayData) {
        // The title changes even when the data is null, in which case the rest of the screen is
        // left as it was.
        setTitle("支付成功");
        if (scanPayData != null && !destroyed) {
            vibrator.vibrate(200);

            int type = Integer.parseInt(scanPayData.pay_type);
            if (type == 1) {
                ivStatusLogo.setImageResource(R.drawable.icon_payment_success_wechat);
                tvReturn.setBackgroundResource(R.drawable.shape_pay_success_weichat);
                // mutate() gives this view its own drawable state, so the color filter doesn't
                // tint other views sharing the same background resource.
                tvReturn.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_00b700), PorterDuff.Mode.SRC_IN);
            } else if (type == 2) {
                ivStatusLogo.setImageResource(R.drawable.icon_payment_success_ailpay);
                tvReturn.setBackgroundResource(R.drawable.shape_pay_success_alipay);
                tvReturn.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_02a9f0), PorterDuff.Mode.SRC_IN);
            }
            tvPayMoney.setText(String.format(getString(R.string.text_yuan), scanPayData.pay_price));
            tvPayOrderNum.setText(scanPayData.orderNo);
            String payTime = scanPayData.createtime;
            if (!TextUtils.isEmpty(payTime)) {
                tvPayTime.setText(payTime);
            }
            tvDesk.setText(TextUtils.isEmpty(scanPayData.desk) ? "" : scanPayData.desk);
            tvPayWay.setText(TextUtils.isEmpty(scanPayData.pay_type_name) ? "" : scanPayData.pay_type_name);

            LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
            if (loginData != null) {
                tvOperate.setText(loginData.user_name);
            }

            // Broadcasts the paid order number on the default EventBus so that any subscriber can
            // react.
            EventBus.getDefault().post(new PayEvent(scanPayData.orderNo));
        }
    }

    /**
     * Called by the loading dialog's key handling; a back key press cancels the wait and leaves
     * the screen, though in-flight requests may still answer.
     */
    @Override
    public void onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            hideLoading();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finished is set first, so a callback arriving after destruction cannot reschedule a
        // query; the pending handler posts and the countdown are then removed.
        finished = true;
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
