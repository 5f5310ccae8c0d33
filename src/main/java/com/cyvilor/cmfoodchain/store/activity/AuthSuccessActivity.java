/*
 * Final step of salesman authorization: shows the salesman's round avatar and name from the
 * "auth_info" parcel, with the default round head image as a fallback. Tapping complete posts a
 * PayResultEvent on the default EventBus and then finishes. AuthorizationModelActivity finishes
 * when it receives that event, so the earlier screen of the flow closes too. If auth_info is
 * missing the views keep their layout defaults, but the complete button still works.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.event.PayResultEvent;
import com.cyvilor.cmfoodchain.store.bean.AuthInfoBean;
import com.cyvilor.cmfoodchain.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;

public class AuthSuccessActivity extends BaseTitleActivity {

    @BindView(R.id.iv_salesman_header)
    ImageView ivSalesmanHeader;
    @BindView(R.id.tv_salesman_name)
    TextView tvSalesmanName;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    private AuthInfoBean.AuthInfoData authInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_success;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.text_salesman);
        Intent intent = getIntent();
        if (intent != null) {
            authInfo = intent.getParcelableExtra("auth_info");
        }
        if (authInfo != null) {
            ImageLoader.loadRoundImage(AuthSuccessActivity.this, authInfo.getPicture(), R.drawable.icon_default_round_head_image, ivSalesmanHeader);
            tvSalesmanName.setText(authInfo.getSalesman_name());
        }
        tvComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_complete:
                EventBus.getDefault().post(new PayResultEvent());
                finish();
                break;
        }
    }
}
