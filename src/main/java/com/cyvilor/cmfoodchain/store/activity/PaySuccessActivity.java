/*
 * Shows the receipt for a completed payment, using an order passed in the launching intent.
 * readIntentData() pulls out the order, and initViews() fetches the vibrator and then fills the
 * screen. showPayResult() vibrates, styles the logo and return button by payment type, and writes
 * the order fields and the logged-in operator's name. It then posts a PayEvent carrying the order
 * number. Tapping the return button closes the screen.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.event.PayEvent;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.bean.QueryOrderBean;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseTitleActivity implements View.OnClickListener {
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

    private QueryOrderBean.QueryOrderData orderData;
    private Vibrator vibrator;

    @Override
    protected void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // This stays null when the extra is absent, and then showPayResult() leaves every
            // field untouched and posts no event.
            this.orderData = intent.getParcelableExtra("order_info");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initViews() {
        // This must be set before showPayResult(), which calls vibrate(200) on it for a 200 ms
        // buzz.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        setTitle("支付成功");
        showPayResult();
        tvReturn.setOnClickListener(this);
    }

    private void showPayResult() {
        if (orderData != null) {
            vibrator.vibrate(200);
            // pay_type is numeric text. Types 1 and 2 each get their own logo, button shape and
            // tint. Any other value keeps the layout's defaults but still fills the text fields.
            int payType = Integer.parseInt(orderData.pay_type);
            if (payType == 1) {
                ivStatusLogo.setImageResource(R.drawable.icon_payment_success_wechat);
                tvReturn.setBackgroundResource(R.drawable.shape_pay_success_weichat);
                // mutate() gives this button its own drawable state, so the colour filter does not
                // tint other views that share the same background resource.
                tvReturn.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_00b700), PorterDuff.Mode.SRC_IN);
            } else if (payType == 2) {
                ivStatusLogo.setImageResource(R.drawable.icon_payment_success_ailpay);
                tvReturn.setBackgroundResource(R.drawable.shape_pay_success_alipay);
                tvReturn.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_02a9f0), PorterDuff.Mode.SRC_IN);
            }
            tvPayMoney.setText(String.format(getString(R.string.text_yuan), orderData.pay_price));
            tvPayOrderNum.setText(orderData.orderNo);
            tvPayTime.setText(orderData.createtime);
            tvDesk.setText(orderData.desk);
            tvPayWay.setText(orderData.pay_type_name);
            LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
            tvOperate.setText(loginData.user_name);
            // The paid order's number reaches subscribers through the default EventBus. It is
            // posted once per call, after the fields are filled.
            EventBus.getDefault().post(new PayEvent(orderData.orderNo));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_return:
                finish();
                break;
            default:
                break;
        }
    }
}
