/*
 * Lets the logged-in user change their secondary password with an SMS-style verification code.
 * Tapping the send-code view reads the mobile number from the login data, posts a code request,
 * and disables that view for a 30-second countdown. Tapping confirm collects four inputs, reports
 * the first empty one, and otherwise posts old, new and repeated passwords with the code. The
 * screen closes only when the server reports success, and onDestroy cancels any running countdown.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改二级密码
 */
public class ModifyLevel2Activity extends BaseTitleActivity {
    @BindView(R.id.old_level2_et)
    EditText oldLevel2Et;
    @BindView(R.id.new_level2_et)
    EditText newLevel2Et;
    @BindView(R.id.confirm_level2_et)
    EditText confirmLevel2Et;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.send_code_tv)
    TextView sendCodeTv;

    /**
     * This is the countdown that keeps the send-code view disabled. It is kept so onDestroy can
     * cancel it.
     */
    private CountDownTimer countDownTimer;

    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private String verifyCode;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_level2;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_modify_level2);

        confirmBtn.setOnClickListener(this);
        sendCodeTv.setOnClickListener(this);
    }

    /**
     * super.onClick runs first, so clicks the base title bar handles still work here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.send_code_tv:
                // The phone number comes from the login data of BaseApplication, not from a field
                // on this screen.
                phone = BaseApplication.getInstance().getLoginData().mobile;
                sendVerifyCode();
                //开始倒计时
                startCountDown();
                break;
            case R.id.confirm_btn:
                // The code and passwords are trimmed, so input made only of spaces counts as
                // empty.
                verifyCode = codeEt.getText().toString().trim();
                oldPassword = oldLevel2Et.getText().toString().trim();
                newPassword = newLevel2Et.getText().toString().trim();
                confirmPassword = confirmLevel2Et.getText().toString().trim();

                // The checks run in screen order and stop at the first empty field, so only one
                // hint is shown per tap.
                if (TextUtils.isEmpty(oldPassword)) {
                    toast.show("请输入原来的二级密码");
                } else if (TextUtils.isEmpty(newPassword)) {
                    toast.show("请输入新的二级密码");
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    toast.show("请确认二级密码");
                } else if (TextUtils.isEmpty(verifyCode)) {
                    toast.show("请输入验证码");
                } else {
                    submitPasswordChange();
                }
                break;
        }
    }

    private void submitPasswordChange() {
        Map<String, Object> params = new HashMap<>();
        // Both the new password and its repeat are sent, as level2_pass1 and level2_pass2.
        params.put("code", verifyCode);
        params.put("old_pass", oldPassword);
        params.put("level2_pass1", newPassword);
        params.put("level2_pass2", confirmPassword);

        ApiClient.getInstance().post("/cater/changelevel2pass", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // A response that arrives after the activity is destroyed is dropped.
                if (destroyed || response.body() == null) {
                    return;
                }

                BaseBean baseBean = response.body();
                toast.show(baseBean.msg);
                // The server's message is always shown. The result flag alone decides whether the
                // screen closes.
                if (baseBean.result) {
                    finish();
                }
            }
        });
    }

    private void sendVerifyCode() {
        Map<String, Object> params = new HashMap<>();
        // The action value "change" goes with the phone number on the code request.
        params.put("action", "change");
        params.put("phone", phone);

        ApiClient.getInstance().post("/cater/sendpasscode", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed || response.body() == null) {
                    return;
                }

                BaseBean baseBean = response.body();
                toast.show(baseBean.msg);
            }
        });
    }

    private void startCountDown() {

        // The timer lasts 30,000 ms and ticks every 1,000 ms. The remaining time is divided down
        // to whole seconds, so 29,950 ms shows as 29.
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                // The view may already be unbound if a tick arrives while the screen is closing.
                if (sendCodeTv != null) {
                    sendCodeTv.setText(String.format("%ds后重新发送", second));
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the original label comes back and the view becomes
                // tappable again.
                if (sendCodeTv != null) {
                    sendCodeTv.setText(getString(R.string.text_send_code));
                    sendCodeTv.setClickable(true);
                }
            }
        };
        countDownTimer.start();
        // The view stays unclickable until onFinish runs, which blocks repeat requests during the
        // countdown.
        sendCodeTv.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks and onFinish from touching the views after the
        // screen closes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
