/*
 * Launch screen that waits 2 seconds and then routes the user. It opens GuideActivity while the
 * app_first_launch preference is false or missing. Otherwise it opens MainActivity when the stored
 * login data has token_data and selector is true, and LoginActivity in every other case. Each
 * onResume also posts /cater/refreshtoken when selector is true. A successful reply replaces only
 * the stored token_data.
 */
package com.cyvilor.cmfoodchain.login.activity;

import android.content.Intent;
import android.os.Message;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.guide.activity.GuideActivity;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.utils.ActivityHandler;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity {

    private boolean isFirstLaunch;
    private ActivityHandler handler = new ActivityHandler(this);

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init() {
        // Read once in init, so a change to the preference after this point does not affect
        // routing.
        isFirstLaunch = PreferenceHelper.getInstance().getBoolean("app_first_launch", false);
        // The 2000 ms delay is how long the splash is shown before handleMessage routes.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTokenIfNeeded();
    }

    /**
     * 如果需要，刷新Token
     */
    private void refreshTokenIfNeeded() {
        //如果已经登陆，则刷新Token
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        // selector is the logged-in flag. LoginActivity sets it to true only when no level-2
        // password check is needed.
        if (loginData.selector) {
            Map<String, Object> params = new HashMap<>();
            // The stored role_id is sent under the key role_login.
            params.put("role_login", loginData.role_id);
            ApiClient.getInstance().post("/cater/refreshtoken", params, this, new JsonCallback<LoginBean>(LoginBean.class) {
                @Override
                public void onSuccess(Response<LoginBean> response) {
                    if (!destroyed && response.body() != null) {
                        LoginBean body = response.body();
                        if (body.result) {
                            //更新Token信息
                            LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();
                            data.token_data = body.data.token_data;
                            BaseApplication.getInstance().saveLoginData(data, false);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void handleMessage(Message msg) {
        //根据启动状态和登录状态选择跳转页面，未登录则前往登录界面
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        boolean isLogin = loginData.selector;
        if (!isFirstLaunch) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            // A missing token or a false selector both send the user to login, even when the guide
            // was already seen.
            if (loginData.token_data == null || !isLogin) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
        // The splash finishes after any route, so back never returns to it.
        finish();
    }
}
