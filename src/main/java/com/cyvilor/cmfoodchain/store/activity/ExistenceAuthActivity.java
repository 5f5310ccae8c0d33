/*
 * Shows the salesman currently authorised to help with the store, taken from the parcelable
 * "auth_info" extra, and offers two actions. Cancelling posts the auth id to the cancel-auth
 * endpoint and closes the screen on success. The other action opens AuthorizationTimeActivity in
 * empowerment mode with the same data and closes this screen at once. Without the extra, the
 * header, name and info text stay as in the layout, and cancel does nothing.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.bean.ExistenceAuthBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.ImageLoader;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class ExistenceAuthActivity extends BaseTitleActivity {

    @BindView(R.id.iv_salesman_header)
    ImageView ivSalesmanHeader;
    @BindView(R.id.tv_salesman_name)
    TextView tvSalesmanName;
    @BindView(R.id.tv_auth_info)
    TextView tvAuthInfo;
    @BindView(R.id.tv_rescission_authorization)
    TextView tvRescissionAuthorization;
    @BindView(R.id.tv_empowerment)
    TextView tvEmpowerment;
    /**
     * Null when the launching intent carried no "auth_info"; every use below depends on that.
     */
    private ExistenceAuthBean.ExistenceAuthData authData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_existence_auth;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_salesman);
        Intent intent = getIntent();
        if (intent != null) {
            authData = intent.getParcelableExtra("auth_info");
        }
        if (authData != null) {
            ImageLoader.load(this, authData.getPicture(), R.drawable.icon_default_round_head_image, ivSalesmanHeader);
            tvSalesmanName.setText(authData.getSalesman_name());
            String authTime = AppUtils.formatTimestamp(Long.parseLong(authData.getExpire_time()) * 1000, "yyyy年MM月dd日  HH:mm:ss");
            // The name and expiry are rendered in the accent colour, with &nbsp; spacing and a
            // line break between the two sentences.
            tvAuthInfo.setText(Html.fromHtml("您已经授权&nbsp;&nbsp;<font color='#ffa833'>" + authData.getSalesman_name() + "</font>&nbsp;&nbsp;协助您的店铺<br>授权到期时间&nbsp;&nbsp;<font color='#ffa833'>" + authTime + "</font>"));
        }
        tvRescissionAuthorization.setOnClickListener(this);
        tvEmpowerment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_rescission_authorization:
                if (authData != null) {
                    cancelAuthorization();
                }
                break;
            case R.id.tv_empowerment: // 赋能
                Intent intent = new Intent(this, AuthorizationTimeActivity.class);
                intent.putExtra("is_empowerment", true);
                // The whole parcelable goes under the key "auth_id", not just the id.
                intent.putExtra("auth_id", authData);
                startActivity(intent);
                // Finishing right after starting the next screen means Back does not return here.
                finish();
                break;
        }
    }

    private void cancelAuthorization() {
        Map<String, Object> params = new HashMap<>();
        // Only the auth id is sent. The screen closes when result is true; otherwise only the
        // message is toasted.
        params.put("auth_id", authData.getAuth_id());
        ApiClient.getInstance().post("/cater/cancelauth", params, this, new JsonCallback<BaseBean>(BaseBean.class) {

            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!isDestroyed && response != null && response.body() != null) {
                    BaseBean baseBean = response.body();
                    toaster.showToast(baseBean.msg);
                    if (baseBean.result) {
                        finish();
                    }
                }
            }
        });
    }
}
