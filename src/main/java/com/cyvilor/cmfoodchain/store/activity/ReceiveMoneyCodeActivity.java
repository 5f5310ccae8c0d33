/*
 * Takes an amount and an order id from the starting intent, asks the server for a payment code,
 * draws it as a QR image and then polls the server until the order is paid. initView starts the
 * request, showQrCode draws the code and starts queryPayResult. queryPayResult calls itself,
 * either at once or later through the handler, while the server answers 402 for the latest
 * payOrderId. A paid order opens PaySuccessActivity and closes this screen. The scan button
 * instead asks for camera permission and hands the amount to ScanReceiveMoneyActivity, and a
 * LogoutEvent also closes the screen.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.event.LogoutEvent;
import com.cyvilor.cmfoodchain.store.bean.PayQrCodeBean;
import com.cyvilor.cmfoodchain.store.bean.QueryOrderBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.Permission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二维码收款
 */
public class ReceiveMoneyCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_sweep_code)
    TextView tvSweepCode;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    /**
     * Runs the delayed polls; onDestroy clears every message it holds.
     */
    private Handler handler = new Handler();
    private String orderId;
    /**
     * Order id returned with the QR code; a poll chain continues only while its own id still
     * equals this field.
     */
    private String payOrderId;
    private double payMoney;
    /**
     * Set in onDestroy, so responses that arrive afterwards skip polling and toasts.
     */
    private boolean destroyed;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on each return to the foreground, so the check avoids a second
        // registration; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // A poll waiting for its turn would otherwise still ask, and open the success screen,
        // after this one is gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // Cancels requests tagged with this activity, which is the tag each post below passes.
        ApiClient.getInstance().cancel(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseQRFinishEvent(LogoutEvent event) {
        if (event != null) {
            finish();
        }
    }

    public static void start(Context context, String orderId, double payMoney) {
        Intent intent = new Intent(context, ReceiveMoneyCodeActivity.class);
        // Keys must match the ones handleIntent reads.
        intent.putExtra("name_money_value", payMoney);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    /**
     * Read before initView, which shows the amount and asks for the code of this order.
     */
    @Override
    protected void readIntent() {
        // 255 becomes a window brightness of 1.0f in setScreenBrightness.
        setScreenBrightness(255);
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            orderId = intent.getStringExtra("order_id");
            payMoney = intent.getDoubleExtra("name_money_value", 0);
        }
        // A null intent or a missing extra leaves payMoney at 0, so the screen shows a toast and
        // finishes.
        if (payMoney <= 0) {
            Toast.makeText(this, "收款金额必须大于0元", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_money_code;
    }

    @Override
    protected void initView() {
        titleBackIv.setOnClickListener(this);
        tvPayMoney.setText(String.valueOf(payMoney));
        tvSweepCode.setOnClickListener(this);
        requestPayQrCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_sweep_code:
                // 100 is the request code that onPermissionGranted checks for.
                requestPermission(100, Permission.CAMERA);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPermissionGranted(int requestCode, List<String> grantedPermissions) {
        if (requestCode == 100) {
            //请求到权限后跳转扫码页面
            ScanReceiveMoneyActivity.start(this, payMoney, payOrderId);
            finish();
        }
    }


    /**
     * 生成二维码
     */
    private void requestPayQrCode() {
        final Map<String, Object> param = new HashMap<>();
        param.put("order_id", orderId);
        param.put("price", payMoney);
        param.put("pay_type", "sm");
        ApiClient.getInstance().post("/cater/newsm", param, this, new JsonCallback<PayQrCodeBean>(PayQrCodeBean.class) {
            @Override
            public void onSuccess(Response<PayQrCodeBean> response) {
                PayQrCodeBean payQrCodeBean = response.body();
                if (payQrCodeBean != null) {
                    // Either flag counts as success; otherwise the server's msg is shown. A null
                    // body does nothing.
                    if (payQrCodeBean.result || payQrCodeBean.code == 0) {
                        showQrCode(payQrCodeBean.data);
                    } else {
                        Toast.makeText(getApplicationContext(), payQrCodeBean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 显示二维码并轮询查询支付结果
     */
    private void showQrCode(PayQrCodeBean.PayQrCodeData payQrCodeBean) {
        if (payQrCodeBean != null && payQrCodeBean.redirect_url != null) {
            // The QR side is dp_180 in pixels; a null bitmap leaves the image empty, but polling
            // still starts.
            Bitmap bitmap = AppUtils.createQrCode(payQrCodeBean.redirect_url, getResources().getDimensionPixelSize(R.dimen.dp_180));
            if (bitmap != null) {
                ivQrCode.setImageBitmap(bitmap);
            }
            payOrderId = payQrCodeBean.order_id;
            queryPayResult(payOrderId);
        }
    }

    /**
     * 查询支付结果
     */
    private void queryPayResult(final String payOrderId) {
        Map<String, Object> param = new HashMap<>();
        param.put("order_id", orderId);
        // Taken before the request is sent, so the check below counts the server's response time.
        final long startTime = System.currentTimeMillis();
        ApiClient.getInstance().post("/cater/newqueryorder", param, this, new JsonCallback<QueryOrderBean>(QueryOrderBean.class) {
            @Override
            public void onSuccess(Response<QueryOrderBean> response) {
                QueryOrderBean bean = response.body();
                if (bean != null) {
                    if (bean.result) {
                        Intent intent = new Intent(getApplicationContext(), PaySuccessActivity.class);
                        intent.putExtra("order_info", bean.data);
                        startActivity(intent);
                        finish();
                    } else if (bean.code == 402 && payOrderId.equals(ReceiveMoneyCodeActivity.this.payOrderId)
                            && !destroyed) {
                        //继续轮询，两次查询至少间隔3秒
                        if (System.currentTimeMillis() - startTime > 3000L) {
                            queryPayResult(payOrderId);
                        } else {
                            handler.postDelayed(() -> queryPayResult(payOrderId), 3000L);
                        }
                    } else if (!TextUtils.isEmpty(bean.msg) && !destroyed) {
                        Toast.makeText(getApplicationContext(), bean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<QueryOrderBean> response) {
                super.onError(response);
                // The HTTP status is shown and nothing is rescheduled, so polling stops on an
                // error.
                if (response != null) {
                    Toast.makeText(getApplicationContext(), String.valueOf(response.code()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 改变屏幕亮度
     */
    private void setScreenBrightness(int i) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Maps 0–255 onto the 0.0–1.0 range of screenBrightness, e.g. 255 gives 1.0f.
        params.screenBrightness = i / 255.0f;
        window.setAttributes(params);
    }
}
