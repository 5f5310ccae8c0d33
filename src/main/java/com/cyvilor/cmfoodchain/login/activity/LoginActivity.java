/*
 * Concrete login screen offering password login and SMS-code login on the shared layout. Clicks
 * are dispatched by view id. The mode links call switchLoginMode, which resets both inputs and
 * swaps the labels, length limit and keyboard type. The login button validates the phone and posts
 * to /cater/login, sending the second field as code or password. The send-code link posts to
 * /cater/sendlogincode and starts a 60-second countdown. After a successful login, the data is
 * saved in BaseApplication and the user goes to either the level-2 password check or the main
 * screen. The "can't receive code" link runs a two-step dialog tracked by dialogStep.
 */
package com.cyvilor.cmfoodchain.login.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.home.activity.VerificationLevel2PasswordActivity;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AbstractLoginActivity implements CommonDialog.OnDialogClickListener {

    private CountDownTimer countDownTimer;                          //倒计时
    private boolean isMessageLogin;                                 //是否是验证码登录
    /**
     * Set in onClick just before sendLoginCode or login reads them. In code mode, password holds
     * the typed verification code.
     */
    private String password, phone;                                 //密码/验证码和手机号码
    /**
     * switchLoginMode keeps this in step with isMessageLogin. The starting value "password"
     * matches isMessageLogin starting as false.
     */
    private String loginAction = "password";                        //登录方式
    /**
     * Set to 1 for the first "can't receive code" dialog. Only that value makes a positive click
     * open the second dialog.
     */
    private int dialogStep;                                         //对话框步骤0表示没有弹出对话框

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.message_login_tv:     //验证码登录
                isMessageLogin = true;
                switchLoginMode();
                break;
            case R.id.password_login_tv:    //账号密码登录
                isMessageLogin = false;
                switchLoginMode();
                break;
            case R.id.login_question_tv:    //登录遇到问题
                // Request code 1 is the value onActivityResult checks before switching modes.
                startActivityForResult(new Intent(this, LoginQuestionActivity.class), 1);
                break;
            case R.id.staff_login_tv:       //员工登录
                startActivity(new Intent(this, StaffLoginActivity.class));
                break;
            case R.id.can_not_tv: {         //收不到验证码
                // Set before the phone check, so it is 1 even when only the error toast appears.
                dialogStep = 1;
                String phone = phoneNumEt.getText().toString().trim();
                // The dialog shows the trimmed phone number and asks the user to confirm it. "正确"
                // leads to step two and "有误，返回重填" resets the step.
                if (!TextUtils.isEmpty(phone) && AppUtils.isPhoneNumber(phone)) {
                    new CommonDialog.Builder(this)
                            .message("1.请核对您输入的手机号\n" + phone + "\n是否正确？")
                            .positiveBtnString("正确")
                            .negativeBtnString("有误，返回重填")
                            .show();
                } else {
                    toastHelper.show("手机号码为空或格式不正确");
                }
                break;
            }
            case R.id.login_btn:        //登录按钮
                // Neither value is trimmed here, unlike the dialog branch, so spaces count toward
                // the 11-character length check.
                password = passwordEt.getText().toString();
                phone = phoneNumEt.getText().toString();
                if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(phone)) {
                    //数据合法，执行登录操作
                    if (phone.length() == 11 && AppUtils.isPhoneNumber(phone)) {
                        // Reaches the network only when both fields are non-empty and the phone is
                        // exactly 11 characters and passes AppUtils.isPhoneNumber. For example, a
                        // 10-character entry shows "请输入正确的手机号".
                        login();
                    } else {
                        toastHelper.show("请输入正确的手机号");
                    }
                } else {
                    toastHelper.show("帐号或密码不能为空");
                }
                break;
            case R.id.send_code_tv:      //发送验证码
                phone = phoneNumEt.getText().toString();
                //判断手机号码是否合法
                if (TextUtils.isEmpty(phone)) {
                    toastHelper.show("请输入电话号码");
                } else {
                    if (phone.length() == 11 && AppUtils.isPhoneNumber(phone)) {
                        sendLoginCode();
                        // The countdown starts as soon as the request is posted, without waiting
                        // for the server's reply.
                        startCountDown();
                    } else {
                        toastHelper.show("请输入正确的手机号");
                    }
                }
                break;
        }
    }

    /**
     * 发送登录验证码
     */
    private void sendLoginCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        // role_login "0" is also what login sends, so the code request and the login request use
        // the same role.
        params.put("role_login", "0");
        // The server's msg is shown as a toast whether or not sending succeeded. Nothing is shown
        // once the activity is destroyed.
        ApiClient.getInstance().post("/cater/sendlogincode", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!destroyed) {
                    BaseBean body = response.body();
                    if (body != null) {
                        toastHelper.show(body.msg);
                    }
                }
            }
        });
    }

    /**
     * 登录
     */
    private void login() {
        // The loading indicator stays up on success because the activity finishes. It is dismissed
        // when the server returns result false or the request errors.
        showLoading(getString(R.string.text_loging), true);
        Map<String, Object> params = new HashMap<>();   //请求参数
        params.put("mobile", phone);
        params.put("role_login", "0");
        params.put("action", loginAction);
        // The same input field feeds either the code key or the password key, depending on the
        // current mode.
        if (isMessageLogin) {
            params.put("code", password);
        } else {
            params.put("password", password);
        }
        ApiClient.getInstance().post("/cater/login", params, this, new JsonCallback<LoginBean>(LoginBean.class) {
            @Override
            public void onSuccess(Response<LoginBean> response) {
                if (!destroyed) {
                    LoginBean body = response.body();
                    if (body != null) {
                        toastHelper.show(body.msg);
                        if (body.result) {
                            LoginBean.LoginData loginData = body.data;
                            // merchant is always forced to true before saving, regardless of what
                            // the server returned.
                            loginData.merchant = true;
                            // When level2_pass is 1, selector is saved as false. SplashActivity
                            // reads selector as the logged-in flag, so this session does not count
                            // as logged in until the second password is verified.
                            if (loginData.level2_pass == 1) {
                                loginData.selector = false;
                                BaseApplication.getInstance().saveLoginData(loginData, false);
                                Intent intent = new Intent(LoginActivity.this, VerificationLevel2PasswordActivity.class);
                                // The shop and the "login" action are passed only when the shop
                                // list is non-empty. Otherwise the next screen starts with no
                                // extras.
                                if (loginData.shop_list != null && loginData.shop_list.size() > 0) {
                                    intent.putExtra("shop_data", loginData.shop_list.get(0));
                                    intent.putExtra("action", "login");//用户点击登录
                                }
                                startActivity(intent);
                            } else {
                                loginData.selector = true;
                                BaseApplication.getInstance().saveLoginData(loginData, false);
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            }
                            // The activity finishes on both success paths, so back does not return
                            // to the login screen.
                            finish();
                        } else {
                            dismissLoading();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<LoginBean> response) {
                super.onError(response);
                dismissLoading();
            }
        });
    }

    /**
     * 切换登录模式
     */
    private void switchLoginMode() {
        // Both fields are cleared, so switching modes never carries a password into the code field
        // or the other way round.
        loginAction = isMessageLogin ? "code" : "password";
        phoneNumEt.setText("");
        passwordEt.setText("");
        sendCodeTv.setVisibility(isMessageLogin ? View.VISIBLE : View.GONE);
        messageLoginTv.setVisibility(isMessageLogin ? View.GONE : View.VISIBLE);
        passwordLoginTv.setVisibility(isMessageLogin ? View.VISIBLE : View.GONE);
        loginQuestionLl.setVisibility(isMessageLogin ? View.GONE : View.VISIBLE);
        //账号
        phonePromptTv.setText(isMessageLogin ? R.string.text_86 : R.string.text_account_phone);
        //密码验证码
        passwordEt.setHint(isMessageLogin ? R.string.text_input_code : R.string.text_input_password);
        passwordPromptTv.setText(isMessageLogin ? R.string.text_verification : R.string.text_password);
        //login
        canNotTv.setText(isMessageLogin ? R.string.text_never_received : R.string.text_login_verification);
        titleLoginTv.setText(isMessageLogin ? R.string.text_login_with_verification : R.string.text_login_with_password);
        canNotTv.setTextColor(isMessageLogin ? getResources().getColor(R.color.color_919191) : getResources().getColor(R.color.color_FFA833));
        //change input filters,验证码输入4位，密码输入20位
        passwordEt.setFilters(isMessageLogin ? new InputFilter[]{new InputFilter.LengthFilter(4)} : new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Code mode uses a numeric keypad with visible digits. Password mode uses masked text.
        passwordEt.setInputType(isMessageLogin ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * 发送验证码后开启60s倒计时
     */
    private void startCountDown() {
        // The timer runs for 60000 ms and ticks every 1000 ms. Integer division truncates, so a
        // tick at 59,990 ms left shows "59s后重新发送".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long dur = millisUntilFinished / 1000;
                // sendCodeTv becomes null once the bindings are cleared, so ticks that arrive
                // after that are ignored.
                if (sendCodeTv != null) {
                    sendCodeTv.setText(String.format("%ds后重新发送", dur));
                }
            }

            @Override
            public void onFinish() {
                if (sendCodeTv != null) {
                    sendCodeTv.setText(getString(R.string.text_send_code));
                    sendCodeTv.setClickable(true);
                }
            }
        };
        countDownTimer.start();
        // The link stays unclickable until onFinish restores it, which blocks a second send during
        // the 60 seconds.
        sendCodeTv.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and onFinish from running against a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from LoginQuestionActivity (request 1) that carries data switches the
        // mode.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            //登录遇到问题页面，选择切换登录模式，从新加载界面
            isMessageLogin = data.getBooleanExtra("login_mode", false);
            switchLoginMode();
        }
    }

    /**
     * Choosing "return and re-enter" ends the dialog flow, so a later positive click does nothing.
     */
    @Override
    public void onNegativeClick(DialogFragment dialog, int which) {
        //返回重填
        dialogStep = 0;
    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int which) {
        //根据对话框状态，执行不同操作
        if (dialogStep == 1) {
            dialogStep = 0;
            //弹出对话框
            new CommonDialog.Builder(this)
                    .message("2.如果接收不到短信，建议您尝试下语音验证码")
                    .positiveBtnString("发送语音验证码")
                    .negativeBtnString("关闭")
                    .show();
        }
    }
}
