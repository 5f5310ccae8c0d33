/*
 * Collects an authorization code and submits it to the server. When the code view reports a
 * complete code, onCodeComplete shows a progress dialog the user cannot cancel and
 * requestAuthorization posts the code. A successful reply with data opens
 * AuthorizationModelActivity carrying that data, while a failed result shows the server's message.
 * The activity stays subscribed to EventBus from onStart until onDestroy and closes itself when a
 * PayResultEvent arrives.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.event.PayResultEvent;
import com.cyvilor.cmfoodchain.store.bean.AuthInfoBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.VerificationCodeView;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 输入授权码界面
 */
public class SalesAuthCodeActivity extends BaseTitleActivity implements
        VerificationCodeView.OnCodeFinishListener {

    @BindView(R.id.edit_auth_code)
    VerificationCodeView editAuthCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sales_auth_code;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again, so the check keeps it from
        // registering a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps the subscription alive while another activity covers this
        // one, so the event can still close it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 授权操作完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinishEvent(PayResultEvent event) {
        if (event != null) {
            // Any non-null PayResultEvent closes the screen; its contents are not read.
            finish();
        }
    }

    @Override
    protected void init() {
        setTitleRes(R.string.text_salesman);
        editAuthCode.setOnCodeFinishListener(this);
    }

    /**
     * 授权码授权
     *
     * @param authCode 授权码
     */
    private void requestAuthorization(String authCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", authCode);
        ApiClient.getInstance().post("/cater/addauthcode", params, this, new JsonCallback<AuthInfoBean>(AuthInfoBean.class) {
            @Override
            public void onSuccess(Response<AuthInfoBean> response) {
                if (activityDestroyed) {
                    return;
                }
                // The dialog is dismissed before the body is checked, so a null body or a failed
                // result still clears it.
                dismissProgress();
                if (response != null
                        && response.body() != null) {
                    AuthInfoBean bean = response.body();
                    if (bean.result) {
                        AuthInfoBean.AuthInfoData data = bean.data;
                        // A success without data only dismisses the dialog and leaves the user on
                        // this screen.
                        if (data != null) {
                            Intent intent = new Intent(SalesAuthCodeActivity.this, AuthorizationModelActivity.class);
                            // The data travels as the "auth_info" extra, so AuthInfoData must be a
                            // type an Intent extra accepts.
                            intent.putExtra("auth_info", data);
                            startActivity(intent);
                        }
                    } else {
                        toastHelper.showToast(bean.msg);
                    }
                }
            }

            @Override
            public void onError(Response<AuthInfoBean> response) {
                super.onError(response);
                if (activityDestroyed) {
                    return;
                }
                dismissProgress();
            }
        });
    }

    /**
     * 授权码输入完成
     */
    @Override
    public void onCodeComplete(String code) {
        // Empty codes are ignored; for any other code the dialog stays up until the request
        // returns.
        if (!TextUtils.isEmpty(code)) {
            showProgress("授权中", false);
            requestAuthorization(code);
        }
    }
}
