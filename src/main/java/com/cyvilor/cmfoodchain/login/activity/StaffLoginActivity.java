/*
 * Staff login by SMS code, reusing the AbstractLoginActivity layout as a phone-and-code form. The
 * send-code tap checks the phone number, requests a code and starts a 60-second countdown that
 * keeps the button disabled. The login tap posts the phone number and code, saves the returned
 * data marked as non-merchant and opens the shop-choice screen. The countdown is cancelled when
 * leaving by the back button and in onDestroy.
 */
package com.cyvilor.cmfoodchain.login.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class StaffLoginActivity extends AbstractLoginActivity{
    private String verifyCode;
    private String phoneNum;
    private CountDownTimer countDownTimer;

    @Override
    protected void init() {
        super.init();
        setListeners();
    }

    /**
     * Only reconfigures the inherited views; the click listeners themselves come from the base
     * class's init. The password field is reused as a four-digit numeric code field.
     */
    private void setListeners() {
        titleLoginTv.setText(R.string.text_staff_login);
        canNotTv.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        messageLoginTv.setClickable(false);
        iconNameLl.setVisibility(View.GONE);
        sendCodeTv.setVisibility(View.VISIBLE);
        passwordLoginTv.setVisibility(View.GONE);
        loginQuestionLl.setVisibility(View.GONE);
        messageLoginTv.setVisibility(View.INVISIBLE);
        passwordEt.setHint("请输入4位验证码");
        passwordEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // The number class combined with the password variation gives a numeric keypad with masked
        // input.
        passwordEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.back_iv:
                // Cancels the countdown first so its ticks stop updating a finishing screen.
                if(countDownTimer != null) countDownTimer.cancel();
                finish();
                break;
            case R.id.login_btn:
                verifyCode = passwordEt.getText().toString();
                phoneNum = phoneNumEt.getText().toString();
                // Only emptiness is checked here; the code's length is limited by the input
                // filter, not validated.
                if(TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(phoneNum)) {
                    toastHelper.show("帐号或密码不能为空");
                    return;
                }
                loginWithCode();
                break;
            case R.id.send_code_tv:
                phoneNum = phoneNumEt.getText().toString();
                if(TextUtils.isEmpty(phoneNum)){
                    toastHelper.show("请输入电话号码");
                }else if(phoneNum.length() != 11 || !AppUtils.isPhoneNumber(phoneNum)){
                    toastHelper.show("请输入正确的手机号");
                }else{
                    // The countdown starts right after the request is sent, whatever its outcome,
                    // and the button stays unclickable until the timer's onFinish.
                    afterInit();
                    startCountDown();
                    sendCodeTv.setClickable(false);
                }
                break;
        }
    }

    /**
     * Sends the code request with role_login "1", the same role flag as the login request, and
     * toasts whatever message the server returns.
     */
    private void afterInit(){
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("role_login", "1");
        ApiClient.getInstance().post("/cater/sendlogincode", params,this,new JsonCallback<BaseBean>(BaseBean.class){
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if(destroyed) return;
                BaseBean bean = response.body();
                if(bean != null) StaffLoginActivity.this.toastHelper.show(bean.msg);
            }
        });
    }

    private void loginWithCode(){
        showLoading(getString(R.string.text_loging), true);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("role_login", "1");
        params.put("action","code");
        params.put("code", verifyCode);
        ApiClient.getInstance().post("/cater/login",params,this,new JsonCallback<LoginBean>(LoginBean.class){
            @Override
            public void onSuccess(Response<LoginBean> response) {
                if(destroyed) return;
                LoginBean loginBean = response.body();
                if(loginBean == null) return;
                LoginBean.LoginData loginData = loginBean.data;
                // Loading is dismissed before branching, so both success and failure clear it.
                dismissLoading();
                if(loginBean.result){
                    // Marks the session as a staff session before it is saved.
                    loginData.merchant = false;
                    BaseApplication.getInstance().saveLoginData(loginBean.data, false);
                    Intent intent = new Intent(StaffLoginActivity.this, StaffChoiceShopLoginActivity.class);
                    // With action "login", the shop-choice screen also accepts the shop already
                    // held in the login data.
                    intent.putExtra("action", "login");
                    startActivity(intent);
                    finish();
                }else{
                    StaffLoginActivity.this.toastHelper.show(loginBean.msg);
                }
            }

            @Override
            public void onError(Response<LoginBean> response) {
                super.onError(response);
                dismissLoading();
            }
        });
    }

    private void startCountDown(){
        // Runs for 60 s with one tick per second. Each tick gets the remaining milliseconds, and
        // integer division turns 59400 ms into 59, shown as "59s后重新发送".
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long l) {
                long remaining = l / 1000L;
                sendCodeTv.setText(String.format("%ds后重新发送", remaining));
            }

            @Override
            public void onFinish() {
                sendCodeTv.setText(getString(R.string.text_send_code));
                sendCodeTv.setClickable(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it cannot touch views after the activity is destroyed.
        if(countDownTimer != null) countDownTimer.cancel();
    }
}
