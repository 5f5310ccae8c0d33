/*
 * Scans a customer's payment code to collect a set amount for an order. start packs the order id
 * and amount into the intent, and initData reads them back and closes at once when the amount is
 * not positive. handleResult passes an accepted code, with the order and amount, to
 * ProcessPayActivity, or shows an unsupported-code toast. Both outcomes finish the screen, so each
 * opening handles one scan.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.event.LogoutEvent;
import com.cyvilor.cmfoodchain.qrcode.QRScanningActivity;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫描收款码界面
 */
public class ScanReceiveMoneyActivity extends QRScanningActivity {
    private double receiveMoneyValue;
    private boolean destroyed;
    private CountDownTimer countDownTimer;
    private String mOrderId;//订单ID

    @Override
    protected void initView() {
        super.initView();
        setTitleText("扫客户付款码");
    }

    /**
     * 打开扫描收款码界面
     */
    public static void start(Context context, double receiveMoneyValue, String mOrderId) {
        Intent intent = new Intent(context, ScanReceiveMoneyActivity.class);
        intent.putExtra("order_id", mOrderId);
        intent.putExtra("receive_money_value", receiveMoneyValue);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mOrderId = intent.getStringExtra("order_id");
            // A missing extra defaults to 0, which the check below then rejects.
            receiveMoneyValue = intent.getDoubleExtra("receive_money_value", 0);
        }
        if (receiveMoneyValue <= 0) {
            Toast.makeText(this, "收款金额必须大于0元", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void handleResult(String scanResult) {
        // 只接受以1或2开头的18位付款码
        if (AppUtils.isDigitsOfLength(scanResult, 18) && (scanResult.startsWith("1") || scanResult.startsWith("2"))) {
            Intent intent = new Intent(ScanReceiveMoneyActivity.this, ProcessPayActivity.class);
            intent.putExtra("order_id", mOrderId);
            intent.putExtra("receive_money_value", receiveMoneyValue);
            intent.putExtra("pay_code", scanResult);
            startActivity(intent);
            // Posts a LogoutEvent to EventBus subscribers right after handing the payment to
            // ProcessPayActivity.
            EventBus.getDefault().post(new LogoutEvent());
        } else {
            Toast.makeText(this, R.string.text_not_support_the_qrcode, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        destroyed = true;
        // Asks ApiClient to cancel the requests made with this activity as their tag.
        ApiClient.getInstance().cancel(this);
    }
}
