/*
 * Form that adds a deputy store owner: on save it checks the name and phone, then posts them. The
 * name must be non-empty and pass AppUtils.isLetterDigitOrHyphen; the phone need only be
 * non-empty. Each failed check shows a toast and stops. submitAddUser sends the encoded name, the
 * raw phone and roleid 1, shows the server message, and closes the screen only when the server
 * reports success.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.ApiUrls;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 新增用户
 */

public class AddUserActivity extends BaseTitleActivity {

    @BindView(R.id.role_name_et)
    EditText roleNameEt;
    @BindView(R.id.phone_num_et)
    EditText phoneNumEt;
    @BindView(R.id.choice_role_tv)
    TextView choiceRoleTv;
    private ToastHelper toaster;
    /**
     * Set in onClick and read by submitAddUser, so they must be assigned before the request is
     * built.
     */
    private String userName;
    private String mobileNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_user;
    }

    @Override
    protected void initView() {
        toaster=new ToastHelper(this);
        setTitle("添加副店主");
        showActionButtons(new int[]{R.string.text_save},false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.save_tv:
                // Trimming makes whitespace-only input count as empty, e.g. "  " becomes "" and is
                // rejected.
                userName=roleNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(userName)){           //判断是否输入用户名
                    toaster.showToast("姓名不能为空");
                    break;
                }else {
                    boolean isUserNameLegal=AppUtils.isLetterDigitOrHyphen(userName);
                if (!isUserNameLegal){             //验证是否输入特殊字符
                    toaster.showToast("用户名不能输入特殊字符,请重新输入");
                    // break leaves the switch, skipping the phone check and the request.
                    break;
                }
            }
             // The phone is not checked for format; any non-empty trimmed text is submitted.
             mobileNumber=phoneNumEt.getText().toString().trim();
                if (TextUtils.isEmpty(mobileNumber)){           //判断是否输入手机号码
                    toaster.showToast("手机号不能为空");
                    break;
                }
                submitAddUser();
                break;
        }
    }

    private void submitAddUser() {
        Map<String, Object> params = new HashMap<>();
        // The name is encoded with the platform default charset; the phone goes as typed and
        // roleid is always 1.
        params.put("name", URLEncoder.encode(userName));
        params.put("mobile", mobileNumber);
        params.put("roleid", 1);
        ApiClient.getInstance().post(ApiUrls.addEmployeeUrl, params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) {
                    return;
                }
                // No loading state is shown and onError is not overridden, so a failed request
                // gets only JsonCallback's own handling. A null body does nothing; a false result
                // shows the message and keeps the form open.
                if (response.body() != null) {
                    BaseBean bean = response.body();
                    toaster.showToast(bean.msg);
                    if (bean.result) {
                        finish();
                    }
                }
            }
        });
    }
}
