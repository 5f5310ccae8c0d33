/*
 * Shows why a shop has been disabled and offers logout as the way out. initViews shows a loading
 * dialog and posts to /cater/getclosureinfo with no parameters. On success, the returned data is
 * stored in disableData and showDisableInfo renders it. showDisableInfo chooses between a
 * temporary-ban view (reason and end time) and a closed-shop view (reason only). The back key is
 * swallowed, so the user cannot step back past this screen.
 */
package com.cyvilor.cmfoodchain.home.activity;

import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.home.bean.DisableBean;
import com.cyvilor.cmfoodchain.home.bean.DisableBean.DisableData;
import com.cyvilor.cmfoodchain.login.activity.LoginActivity;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

public class ShopDisablesActivity extends BaseActivity {
    @BindView(R.id.iv_disable_type)
    ImageView ivDisableType;
    @BindView(R.id.tv_disable_status)
    TextView tvDisableStatus;
    @BindView(R.id.tv_permanent_close)
    TextView tvPermanentClose;
    @BindView(R.id.tv_temporary_time)
    TextView tvTemporaryTime;
    @BindView(R.id.tv_temporary_reason)
    TextView tvTemporaryReason;
    @BindView(R.id.ll_temporary)
    LinearLayout llTemporary;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    /**
     * Set only from a successful response; while it is null, showDisableInfo leaves the views as
     * the layout defines them.
     */
    private DisableData disableData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_disables;
    }

    @Override
    protected void initViews() {
        showLoading("加载中...", false);

        //获取店铺信息
        requestDisableInfo();

        tvLogout.setOnClickListener(this);
    }

    private void showDisableInfo() {
        if (disableData != null) {
            // Level 2 selects the temporary-ban view. Any other level, including 0 or an
            // unexpected value, falls through to the closed-shop view.
            if (disableData.getLevel() == 2) {
                tvDisableStatus.setText("店铺因不恰当操作被封禁");
                ivDisableType.setImageResource(R.drawable.img_forbid_store);
                llTemporary.setVisibility(View.VISIBLE);
                tvPermanentClose.setVisibility(View.GONE);
                // The label is wrapped in a grey font tag and the reason is appended after it, so
                // Html.fromHtml renders a grey label followed by the reason in the default color.
                String reason = "<font color='#919191'>封禁原因：</font>" + disableData.getReason();
                tvTemporaryReason.setText(Html.fromHtml(reason));
                // The multiplication by 1000L is done in long arithmetic. For example, 1700000000
                // becomes 1700000000000 before it is formatted, a value that would overflow int
                // arithmetic.
                String time = "<font color='#919191'>封禁截止至：</font>" + AppUtils.formatDateTime(disableData.getEnd_time() * 1000L);
                tvTemporaryTime.setText(Html.fromHtml(time));
            } else {
                tvDisableStatus.setText("店铺已被关闭");
                ivDisableType.setImageResource(R.drawable.img_close_store);
                llTemporary.setVisibility(View.GONE);
                tvPermanentClose.setVisibility(View.VISIBLE);
                String reason = "<font color='#919191'>封禁原因：</font>" + disableData.getReason();
                tvPermanentClose.setText(Html.fromHtml(reason));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_logout:
                // The session is logged out first, then the login screen is started, and this
                // screen finishes so it is not left behind it.
                BaseApplication.getInstance().logout();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on this screen. All other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 请求禁用信息
     */
    private void requestDisableInfo() {
        ApiClient.getInstance().post("/cater/getclosureinfo", null, this, new JsonCallback<DisableBean>(DisableBean.class) {

            @Override
            public void onSuccess(Response<DisableBean> response) {
                if (destroyed) return;
                dismissLoading();
                if (response == null || response.body() == null)
                    return;
                DisableBean bean = response.body();
                DisableData data = bean.data;
                // A response without data only dismisses the loading dialog, and the screen keeps
                // its empty layout.
                if (data != null) {
                    disableData = data;
                    showDisableInfo();
                }
            }

            @Override
            public void onError(Response<DisableBean> response) {
                super.onError(response);
                if (destroyed)
                    return;
                // A failed request only dismisses the loading dialog; it is not retried, and the
                // screen stays unfilled.
                dismissLoading();
            }
        });
    }
}
