/*
 * Sets a new level-2 password for the shop given by the new_suid and new_uid extras, posting both
 * typed values to /cater/resetlevel2pass2. On a true result it copies the matching shop's fields
 * from the stored login data's shop_list into the login data itself and saves it, then posts
 * LoginEvent and closes. The typed passwords are read in onClick and kept in fields for
 * resetLevel2Password to send.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.event.LoginEvent;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * StartResetLevel2Activity 修改二级密码
 */
public class StartResetLevel2Activity extends BaseTitleActivity {

    @BindView(R.id.level2_et)
    EditText level2Et;
    @BindView(R.id.confirm_level2_et)
    EditText confirmLevel2Et;
    @BindView(R.id.finish_btn)
    Button finishBtn;

    private String newUid;
    private String newSuid;
    private String level2Password;
    private String confirmPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_reset_level2;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.text_reset_Level2);

        Intent intent = getIntent();
        // Both ids must be non-empty, or the finish button does nothing once the inputs pass their
        // checks.
        newSuid = intent.getStringExtra("new_suid");
        newUid = intent.getStringExtra("new_uid");

        finishBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.finish_btn:
                level2Password = level2Et.getText().toString().trim();
                confirmPassword = confirmLevel2Et.getText().toString().trim();
                // Both fields must be non-empty after trimming; each missing one shows its own
                // toast and stops.
                if (TextUtils.isEmpty(level2Password)) {
                    toast.showToast("二级密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    toast.showToast("请确认二级密码");
                    return;
                }
                // Without both ids no request is sent and no message is shown.
                if (!TextUtils.isEmpty(newSuid) && !TextUtils.isEmpty(newUid)) {
                    resetLevel2Password();
                }
                break;
            default:
                break;
        }
    }

    private void resetLevel2Password() {
        Map<String, Object> params = new HashMap<>();
        params.put("level2_pass1", level2Password);
        params.put("level2_pass2", confirmPassword);
        params.put("new_suid", newSuid);
        params.put("new_uid", newUid);
        ApiClient.getInstance().post("/cater/resetlevel2pass2", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // Nothing happens if the activity was destroyed or the body is null.
                if (!StartResetLevel2Activity.this.destroyed && response.body() != null) {
                    BaseBean bean = response.body();
                    StartResetLevel2Activity.this.toast.showToast(bean.msg);
                    if (bean.result) {
                        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
                        ArrayList<LoginBean.LoginData.StoreData> shopList = loginData.shop_list;
                        if (shopList != null) {
                            for (int i = 0; i < shopList.size(); i++) {
                                LoginBean.LoginData.StoreData shopData = shopList.get(i);
                                // The entry whose suid matches has its model, ids, role, logo,
                                // level-2 password and shop name copied over the current ones in
                                // loginData, which is then saved.
                                if (shopData.suid.equals(newSuid)) {
                                    loginData.model = shopData.model;
                                    loginData.suid = shopData.suid;
                                    loginData.uid = shopData.uid;
                                    loginData.role = shopData.role;
                                    loginData.logo_img = shopData.logo_img;
                                    loginData.level2_pass = shopData.level2_pass;
                                    loginData.shop_name = shopData.shop_name;
                                    BaseApplication.getInstance().saveLoginData(loginData, true);
                                }
                            }
                        }
                        // Posted even when no shop matched, so listeners see whatever login data
                        // is stored.
                        EventBus.getDefault().post(new LoginEvent());
                        finish();
                    }
                }
            }
        });
    }
}
