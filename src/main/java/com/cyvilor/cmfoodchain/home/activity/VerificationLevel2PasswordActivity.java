/*
 * Collects a six-digit second-level password through an on-screen keypad and checks it with the
 * server before letting the user continue. Key taps reach onClick, which calls appendDigit; once
 * six characters are entered, appendDigit shows a loading dialog and calls verifyPassword, and the
 * verifying flag stops repeat requests while one is pending. When the check succeeds,
 * proceedAfterVerify branches on the "action" extra: after login it either opens MainActivity or
 * first registers the store through chooseShop, for shop choice it selects the store locally, and
 * otherwise with is_close set it clears the password flag in the saved login data. A rejected
 * password shakes and clears the input. onPause posts ChoiceShopEvent(false) until the password
 * has been accepted.
 */
package com.cyvilor.cmfoodchain.home.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.event.ChoiceShopEvent;
import com.cyvilor.cmfoodchain.event.LoginEvent;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.activity.ResetLevel2Activity;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.PasswordEditView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VerificationLevel2PasswordActivity extends BaseActivity {

    @BindView(R.id.level2_et)
    PasswordEditView level2Et;
    @BindView(R.id.key_1_tv)
    TextView key1Tv;
    @BindView(R.id.key_2_tv)
    TextView key2Tv;
    @BindView(R.id.key_3_tv)
    TextView key3Tv;
    @BindView(R.id.key_4_tv)
    TextView key4Tv;
    @BindView(R.id.key_5_tv)
    TextView key5Tv;
    @BindView(R.id.key_6_tv)
    TextView key6Tv;
    @BindView(R.id.key_7_tv)
    TextView key7Tv;
    @BindView(R.id.key_8_tv)
    TextView key8Tv;
    @BindView(R.id.key_9_tv)
    TextView key9Tv;
    @BindView(R.id.key_0_tv)
    TextView key0Tv;
    @BindView(R.id.key_delete_tv)
    LinearLayout keyDeleteTv;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.forget_level2_tv)
    TextView forgetLevel2Tv;
    /**
     * Last full text read from the input in appendDigit; sent as level2_pass.
     */
    private String password;
    /**
     * Store from the "shop_data" extra. initView allows it to be null, but verifyPassword,
     * chooseShop and the forget key read its eid, suid, uid and roleid, so it must be set before
     * any of them run.
     */
    private LoginBean.LoginData.StoreData shopData;
    private Vibrator vibrator;
    /**
     * Set just before a verify request is sent and reset when its response is handled, so extra
     * sixth-digit taps during a pending request start no second call.
     */
    private boolean verifying;
    /**
     * Chooses the branch in proceedAfterVerify and whether back press quits the app ("login") or
     * just closes this screen.
     */
    private String action;
    /**
     * Time in milliseconds of the last back press that showed the quit toast; drives the
     * two-second double-press exit.
     */
    private long lastBackPressTime;
    /**
     * Becomes true once the server accepts the password, which stops onPause from posting
     * ChoiceShopEvent(false).
     */
    private boolean passwordVerified;
    /**
     * Sent with the verify request; when true and action matches no known value, a successful
     * check clears level2_pass in the saved login data.
     */
    private boolean isClose;

    @Override
    protected void readIntentData() {
        shopData = getIntent().getParcelableExtra("shop_data");
        action = getIntent().getStringExtra("action");
        isClose = getIntent().getBooleanExtra("is_close", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_level2_password_activity;
    }

    @Override
    protected void initView() {
        bindKeyListeners();
        // Only merchant accounts see the forget-password link; INVISIBLE still keeps its space in
        // the layout.
        if (!BaseApplication.getInstance().getLoginData().merchant) {
            forgetLevel2Tv.setVisibility(View.INVISIBLE);
        }
        if (shopData != null) {
            shopNameTv.setText(shopData.shop_name);
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 验证二级密码
     */
    private void verifyPassword() {
        // The entered password travels with the store's identifiers so the server checks it
        // against that store and role.
        Map<String, Object> map = new HashMap<>();
        map.put("level2_pass", password);
        map.put("eid", shopData.eid);
        map.put("suid", shopData.suid);
        map.put("uid", shopData.uid);
        map.put("roleid", shopData.roleid);
        map.put("is_close", isClose);
        ApiClient.getInstance().post("/cater/verifylevel2pass", map, this, new
                JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        // Ignores the reply if the activity is already destroyed or the body is
                        // missing.
                        if (VerificationLevel2PasswordActivity.this.destroyed || response.body() == null) {
                            return;
                        }
                        verifying = false;
                        VerificationLevel2PasswordActivity.this.dismissLoading();
                        BaseBean bean = response.body();
                        // result true continues the flow; false vibrates, shakes and empties the
                        // input and shows the server's message.
                        if (bean.result) {
                            passwordVerified = true;
                            proceedAfterVerify();
                        } else {
                            shakeInput();
                            level2Et.clearPassword();
                            VerificationLevel2PasswordActivity.this.toastUtil.showToast(bean.msg);
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        if (VerificationLevel2PasswordActivity.this.destroyed) {
                            return;
                        }
                        verifying = false;
                        VerificationLevel2PasswordActivity.this.dismissLoading();
                    }
                });
    }

    private void proceedAfterVerify() {
        // After login, merchants get selector forced to true and saved before MainActivity opens;
        // other users go straight to MainActivity only if selector was already true, otherwise
        // chooseShop registers this store first.
        if ("login".equals(action)) {
            LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();
            // Read before the merchant branch overwrites it, so it reflects the saved state.
            boolean selector = data.selector;
            if (data.merchant) {
                data.selector = true;
                BaseApplication.getInstance().saveLoginData(data, false);
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                if (selector) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    chooseShop();
                }
            }
        } else if ("choice_shop".equals(action) || "choice_shop_list".equals(action)) {
            // Both shop-choice actions select the store locally; CLEAR_TOP reuses an existing
            // MainActivity and removes the screens stacked above it.
            BaseApplication.getInstance().selectShop(shopData);
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else {
            // Any other action only acts when isClose is true: level2_pass becomes 0 on the login
            // data and on the first shop_list entry whose suid matches, e.g. entries with suid "a"
            // and "b" and data.suid "b" update only the second, then the data is saved and
            // LoginEvent posted.
            if (isClose) {
                LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();
                data.level2_pass = 0;
                ArrayList<LoginBean.LoginData.StoreData> shop_list = data.shop_list;
                if (shop_list != null && shop_list.size() > 0) {
                    for (int i = 0; i < shop_list.size(); i++) {
                        LoginBean.LoginData.StoreData storeData = shop_list.get(i);
                        if (storeData.suid.equals(data.suid)) {
                            storeData.level2_pass = 0;
                            break;
                        }
                    }
                }
                EventBus.getDefault().post(new LoginEvent());
                BaseApplication.getInstance().saveLoginData(data, true);
                finish();
            }
        }
    }

    /**
     * 密码错误时震动并抖动输入框
     */
    private void shakeInput() {
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(600);
        }
        // Keyframes 0, -10, 10, 0 over 100 ms with six repeats play seven times, about 700 ms of
        // shaking, close to the 600 ms vibration.
        ObjectAnimator animator = ObjectAnimator.ofFloat(level2Et, "translationX", 0, -10, 10, 0);
        animator.setDuration(100);
        animator.setRepeatCount(6);
        animator.start();
    }

    /**
     * 绑定按键事件
     */
    private void bindKeyListeners() {
        // All twelve keys share this activity's onClick, which tells them apart by view id.
        key0Tv.setOnClickListener(this);
        key1Tv.setOnClickListener(this);
        key2Tv.setOnClickListener(this);
        key3Tv.setOnClickListener(this);
        key4Tv.setOnClickListener(this);
        key5Tv.setOnClickListener(this);
        key6Tv.setOnClickListener(this);
        key7Tv.setOnClickListener(this);
        key8Tv.setOnClickListener(this);
        key9Tv.setOnClickListener(this);
        keyDeleteTv.setOnClickListener(this);
        forgetLevel2Tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.key_0_tv:
                appendDigit("0");
                break;
            case R.id.key_1_tv:
                appendDigit("1");
                break;
            case R.id.key_2_tv:
                appendDigit("2");
                break;
            case R.id.key_3_tv:
                appendDigit("3");
                break;
            case R.id.key_4_tv:
                appendDigit("4");
                break;
            case R.id.key_5_tv:
                appendDigit("5");
                break;
            case R.id.key_6_tv:
                appendDigit("6");
                break;
            case R.id.key_7_tv:
                appendDigit("7");
                break;
            case R.id.key_8_tv:
                appendDigit("8");
                break;
            case R.id.key_9_tv:
                appendDigit("9");
                break;
            // Removes the last character, e.g. "123" becomes "12", and does nothing on empty
            // input; the password field is refreshed on the next digit.
            case R.id.key_delete_tv: {
                String password = level2Et.getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    level2Et.setText(password.substring(0, password.length() - 1));
                }
            }
            break;
            case R.id.forget_level2_tv: {
                Intent intent = new Intent(this, ResetLevel2Activity.class);
                // The reset screen receives this store's suid and uid under the new_ keys.
                intent.putExtra("new_suid", shopData.suid);
                intent.putExtra("new_uid", shopData.uid);
                startActivity(intent);
            }
            break;
        }
    }

    private void appendDigit(String digit) {
        level2Et.append(digit);
        password = level2Et.getText().toString();
        // Fires only when the text reaches exactly six characters: "12345" does nothing, the sixth
        // digit making "123456" sends the request.
        if (!TextUtils.isEmpty(password) && password.length() == 6) {
            if (!verifying) {
                showLoading("验证中...", true);
                if (!verifying) {
                    verifying = true;
                    verifyPassword();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if ("login".equals(action)) {
            long currentTime = System.currentTimeMillis();
            // First press shows the quit toast and records the time; a second press within 2000 ms
            // closes every activity. Presses at 0 and 1500 ms quit, at 0 and 2500 ms only show the
            // toast again.
            if (currentTime - lastBackPressTime > 2000) {
                Toast.makeText(this, R.string.text_quit_app, Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
            } else {
                BaseApplication.getInstance().closeAllActivities();
            }
        } else {
            // For non-login actions, back simply leaves this screen.
            super.onBackPressed();
        }
    }

    /**
     * 选择店铺
     */
    private void chooseShop() {
        // Called only from the login branch for non-merchant users without a selected store; the
        // loading dialog stays up until MainActivity opens or the request fails.
        showLoading(getString(R.string.text_loging_shop), true);
        LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", data.mobile);
        map.put("eid", shopData.eid);
        map.put("suid", shopData.suid);
        map.put("uid", shopData.uid);
        map.put("roleid", shopData.roleid);
        ApiClient.getInstance().post("/cater/chooseshop", map, this, new
                JsonCallback<LoginBean>(LoginBean.class) {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        if (VerificationLevel2PasswordActivity.this.destroyed || response.body() == null) {
                            return;
                        }
                        LoginBean bean = response.body();
                        if (bean.result) {
                            // The server's login data replaces the saved copy, with selector
                            // forced true and shop_list kept from the currently saved data rather
                            // than taken from the response.
                            LoginBean.LoginData data = bean.data;
                            data.selector = true;
                            data.shop_list = BaseApplication.getInstance().getLoginData().shop_list;
                            BaseApplication.getInstance().saveLoginData(data, false);
                            startActivity(new Intent(VerificationLevel2PasswordActivity.this,
                                    MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        } else {
                            VerificationLevel2PasswordActivity.this.toastUtil.showToast(bean.msg);
                            VerificationLevel2PasswordActivity.this.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Response<LoginBean> response) {
                        super.onError(response);
                        VerificationLevel2PasswordActivity.this.dismissLoading();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause before acceptance, such as opening the reset screen or backing out, reports
        // that no store was chosen.
        if (!passwordVerified) {
            EventBus.getDefault().post(new ChoiceShopEvent(false));
        }
    }
}
