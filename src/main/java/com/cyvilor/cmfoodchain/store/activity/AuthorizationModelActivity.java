/*
 * First step of salesman authorization: shows the salesman from the "auth_info" parcel and lets
 * the user tick which modules to grant. Four checkboxes keep chosenModules in step as string ids.
 * Next requires at least one id and forwards authInfo and the ids to AuthorizationTimeActivity.
 * The screen registers on EventBus in onStart and unregisters in onDestroy; a PayResultEvent,
 * posted when AuthSuccessActivity's complete is tapped, finishes it. The re-input link simply
 * finishes, returning to the previous screen.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.event.PayResultEvent;
import com.cyvilor.cmfoodchain.store.bean.AuthInfoBean;
import com.cyvilor.cmfoodchain.utils.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthorizationModelActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_salesman_header)
    ImageView ivSalesmanHeader;
    @BindView(R.id.tv_salesman_name)
    TextView tvSalesmanName;
    @BindView(R.id.tv_re_input)
    TextView tvReInput;
    @BindView(R.id.cb_good_manage)
    CheckBox cbGoodManage;
    @BindView(R.id.cb_desk_manage)
    CheckBox cbDeskManage;
    @BindView(R.id.cb_role_manage)
    CheckBox cbRoleManage;
    @BindView(R.id.cb_staff_manage)
    CheckBox cbStaffManage;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private AuthInfoBean.AuthInfoData authInfo;
    /**
     * Kept in tick order, e.g. ticking goods then desk, then unticking goods, leaves ["10"].
     */
    private ArrayList<String> chosenModules = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, and EventBus throws if the
        // same subscriber registers twice, so the check guards repeat starts.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvNext.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinishEvent(PayResultEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authorization_model;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.text_salesman);
        chosenModules.clear();
        Intent intent = getIntent();
        if (intent != null) {
            authInfo = intent.getParcelableExtra("auth_info");
        }
        if (authInfo != null) {
            ImageLoader.loadRoundImage(AuthorizationModelActivity.this, authInfo.getPicture(), R.drawable.icon_default_round_head_image, ivSalesmanHeader);
            tvSalesmanName.setText(String.format("正在授权业务员\t%s", authInfo.getSalesman_name()));
            // The underline is applied only when authInfo is present, but the click listener below
            // is set either way.
            tvReInput.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvReInput.getPaint().setAntiAlias(true);
        }
        tvReInput.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        cbGoodManage.setOnCheckedChangeListener(this);
        cbDeskManage.setOnCheckedChangeListener(this);
        cbRoleManage.setOnCheckedChangeListener(this);
        cbStaffManage.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_re_input:
                finish();
                break;
            case R.id.tv_next:
                // Disabling blocks a double tap. The button is re-enabled on the
                // empty-selection path, when auth info is missing, and when the screen starts again.
                tvNext.setEnabled(false);
                if (chosenModules.size() <= 0) {
                    toastHelper.showToast("至少选择一个模块");
                    tvNext.setEnabled(true);
                } else {
                    if (authInfo != null) {
                        Intent intent = new Intent(this, AuthorizationTimeActivity.class);
                        intent.putExtra("auth_info", authInfo);
                        // The ids travel under "chose_module" together with the same authInfo
                        // parcel.
                        intent.putStringArrayListExtra("chose_module", chosenModules);
                        startActivity(intent);
                    } else {
                        tvNext.setEnabled(true);
                    }
                }
                break;
        }
    }

    // Each checkbox adds or removes its module id in the chosen list
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_good_manage:
                if (isChecked) {
                    chosenModules.add("4");
                } else {
                    // The argument is a String, so remove(Object) drops the first equal entry by
                    // value, not by position.
                    chosenModules.remove("4");
                }
                break;
            case R.id.cb_desk_manage:
                if (isChecked) {
                    chosenModules.add("10");
                } else {
                    chosenModules.remove("10");
                }
                break;
            case R.id.cb_role_manage://权限管理
                if (isChecked) {
                    chosenModules.add("7");
                } else {
                    chosenModules.remove("7");
                }
                break;
            case R.id.cb_staff_manage://员工管理
                if (isChecked) {
                    chosenModules.add("8");
                } else {
                    chosenModules.remove("8");
                }
                break;
        }
    }
}
