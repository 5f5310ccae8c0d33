/*
 * Lets the user reset the second-level password by proving who they are with their account name,
 * bank card number, bank name, phone number and an SMS code. initView reads new_suid and new_uid
 * from the launching Intent and subscribes to EventBus. onClick captures the form into fields that
 * submitResetLevel2 then posts, and it starts the next reset screen only if the server accepts.
 * The send-code tap requests an SMS and locks that label for a 30-second countdown. Any LoginEvent
 * closes the screen, and onDestroy unsubscribes and cancels the timer.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.event.LoginEvent;
import com.cyvilor.cmfoodchain.store.bean.level2Bean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二级密码重置界面
 */

public class ResetLevel2Activity extends BaseTitleActivity {

    /**
     * Kept as a field so that onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    @BindView(R.id.name_et)
    EditText nameEt;      //账户姓名输入框
    @BindView(R.id.code_et)
    EditText codeEt;      //验证码输入框
    @BindView(R.id.bank_num_et)
    EditText bankNumEt;   //银行卡号输入框
    @BindView(R.id.bank_name_et)
    EditText bankNameEt;  //开户行名称输入框
    @BindView(R.id.phone_num_et)
    EditText phoneNumEt;  //手机号输入框
    @BindView(R.id.next_btn)
    Button nextBtn;      //下一步按钮
    @BindView(R.id.send_code_tv)
    TextView sendCodeTv;   //发送验证码
    @BindView(R.id.error_temp_tv)
    TextView errorTempTv;//错误次数提示

    /**
     * These are filled from the inputs on each tap of next_btn, and submitResetLevel2 sends them,
     * so the submit must follow that capture.
     */
    private String accountName;
    private String code;
    private String bankCardNum;
    private String bankName;
    private String phone;
    /**
     * Identifiers from the launching Intent; if either one is missing or empty, tapping next does
     * nothing once the form is valid.
     */
    private String newSuid;
    private String newUid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_level2;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.text_reset_Level2);

        Intent intent = getIntent();
        newSuid = intent.getStringExtra("new_suid");
        newUid = intent.getStringExtra("new_uid");

        // EventBus rejects a second register of the same subscriber, so this check keeps a
        // repeated initView from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        nextBtn.setOnClickListener(this);
        sendCodeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.next_btn:
                accountName = nameEt.getText().toString().trim();
                code = codeEt.getText().toString().trim();
                bankCardNum = bankNumEt.getText().toString().trim();
                bankName = bankNameEt.getText().toString().trim();
                phone = phoneNumEt.getText().toString().trim();
                // The checks run in a fixed order, and only the first empty field is reported: a
                // blank name wins over a blank code, for example.
                if (TextUtils.isEmpty(accountName)) {
                    toastHelper.showToast("姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(bankCardNum)) {
                    toastHelper.showToast("银行卡号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(bankName)) {
                    toastHelper.showToast("开户行名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    toastHelper.showToast("手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    toastHelper.showToast("验证码不能为空");
                    return;
                }
                if (!TextUtils.isEmpty(newSuid) && !TextUtils.isEmpty(newUid)) {
                    submitResetLevel2();
                }
                break;
            case R.id.send_code_tv:
                // Only the phone number is needed to request a code; the other fields are not
                // checked here.
                phone = phoneNumEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toastHelper.showToast("请输入手机号码");
                } else {
                    sendSmsCode();
                    // The countdown starts as soon as the request is sent, without waiting for the
                    // server's reply.
                    startCountDown();
                }
                break;
        }
    }

    /**
     * 事件接收方法,完成activity的关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishiActivityEvent(LoginEvent event) {
        // Closes this screen whenever a LoginEvent is posted.
        finish();
    }

    private void submitResetLevel2() {

        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("phone", phone);
        map.put("bank_card_id", bankCardNum);
        // The bank name and the account holder name are URL-encoded before they are put in the
        // map; the other values are sent as they are.
        map.put("khh", URLEncoder.encode(bankName));
        map.put("bank_kh_name", URLEncoder.encode(accountName));
        map.put("new_suid", newSuid);
        map.put("new_uid", newUid);

        ApiClient.getInstance().post("/cater/resetlevel2pass1", map, this, new JsonCallback<level2Bean>(level2Bean.class) {
            @Override
            public void onSuccess(Response<level2Bean> response) {
                // The reply can arrive after the screen has been destroyed, so in that case it is
                // dropped without touching any views.
                if (destroyed || response.body() == null) {
                    return;
                }
                level2Bean level2bean = response.body();

                // On success the same two identifiers are passed on to StartResetLevel2Activity,
                // and this screen stays open.
                if (level2bean.result) {

                    Intent intent = new Intent(ResetLevel2Activity.this, StartResetLevel2Activity.class);
                    intent.putExtra("new_suid", newSuid);
                    intent.putExtra("new_uid", newUid);
                    startActivity(intent);

                } else {

                    toastHelper.showToast(level2bean.msg);
                    level2Bean.Level2Data AryData = level2bean.data;
                    if (AryData != null) {
                        errorTempTv.setVisibility(View.VISIBLE);
                        // time holds the retries left for the day; at 0 the next button is made
                        // unclickable, and any other value makes it clickable again.
                        if (AryData.time == 0) {
                            nextBtn.setClickable(false);
                        } else {
                            nextBtn.setClickable(true);
                        }
                        // For example, time = 2 shows "信息错误，当天可重试次数还剩 2 次".
                        errorTempTv.setText(String.format("信息错误，当天可重试次数还剩 %d 次", AryData.time));
                    }
                }
            }
        });
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "reset");
        params.put("phone", phone);
        ApiClient.getInstance().post("/cater/sendpasscode", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // Shows the server's message whether or not the SMS was sent.
                if (destroyed || response.body() == null) return;
                BaseBean baseBean = response.body();
                toastHelper.showToast(baseBean.msg);
            }
        });
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // Runs for 30 s and ticks once per second; every start() replaces the previous timer in
        // the field.
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down: a tick with 29,400 ms left shows "29s后重新发送".
                long seconds = millisUntilFinished / 1000;
                // Null checks guard against the view bindings having been cleared while the timer
                // still runs.
                if (sendCodeTv != null) {
                    sendCodeTv.setText(String.format("%ds后重新发送", seconds));
                }
            }

            @Override
            public void onFinish() {
                if (sendCodeTv != null) {
                    sendCodeTv.setText(getString(R.string.text_send_code));
                    // The label becomes tappable again only when the countdown finishes.
                    sendCodeTv.setClickable(true);
                }
            }
        };
        countDownTimer.start();
        // Locks the label right away so that a second tap cannot send another code during the
        // countdown.
        sendCodeTv.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        // Unregisters and cancels the timer before super.onDestroy, so no event or tick reaches
        // this screen after that.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

}
