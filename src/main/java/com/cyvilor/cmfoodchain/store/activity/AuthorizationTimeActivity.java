/*
 * Lets the user pick how long a salesman's authorization lasts and then sends it to the server.
 * Intent extras choose one of two modes: a new authorization carrying chosen module ids, or a new
 * expiry for an existing one. The activity and AuthTimeAdapter share timeOptions; the adapter
 * reports a tap through onIndex, which marks that row, stores its seconds in duration and
 * collapses the list by toggling the checkbox. The confirm button disables itself and posts to one
 * of two endpoints, and both callbacks re-enable it unless the activity is destroyed.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.store.adapter.AuthTimeAdapter;
import com.cyvilor.cmfoodchain.store.bean.AuthInfoBean;
import com.cyvilor.cmfoodchain.store.bean.AuthTimeBean;
import com.cyvilor.cmfoodchain.store.bean.ExistenceAuthBean;
import com.cyvilor.cmfoodchain.utils.ImageLoader;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorizationTimeActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener,IndexCallback {

    @BindView(R.id.iv_salesman_header)
    ImageView ivSalesmanHeader;
    @BindView(R.id.tv_salesman_name)
    TextView tvSalesmanName;
    @BindView(R.id.tv_re_input)
    TextView tvReInput;
    @BindView(R.id.cb_chose_time)
    CheckBox cbChoseTime;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Set only in new-authorization mode; supplies header data, code id and salesman id for the
     * request.
     */
    private AuthInfoBean.AuthInfoData authInfo;
    /**
     * Set only in update mode; supplies the auth id whose expiry is changed.
     */
    private ExistenceAuthBean.ExistenceAuthData existenceAuth;
    /**
     * Chooses the branch in onClick: true updates an existing expiry, false submits a new
     * authorization.
     */
    private boolean isEmpowerment;

    /**
     * Module ids from the intent; copied into a String array when the request is built.
     */
    private ArrayList<String> chosenModules = new ArrayList<>();//选择的权限模块
    private AuthTimeAdapter adapter;
    /**
     * The same list instance the adapter displays, so flag changes here appear after
     * notifyDataSetChanged.
     */
    private List<AuthTimeBean> timeOptions = new ArrayList<>();
    /**
     * Selected duration in seconds; 3600 matches the first option, which starts checked.
     */
    private long duration = 60*60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authorization_time;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_salesman);

        // Clearing first keeps both lists free of duplicates if initViews runs again.
        chosenModules.clear();
        timeOptions.clear();
        // The third argument is the length in seconds, for example 2*24*60*60 = 172800 for two
        // days; the longest option counts 30 days, 2592000 seconds.
        timeOptions.add(new AuthTimeBean("1小时",true,60*60));
        timeOptions.add(new AuthTimeBean("3小时",false,3*60*60));
        timeOptions.add(new AuthTimeBean("12小时",false,12*60*60));
        timeOptions.add(new AuthTimeBean("1天",false,24*60*60));
        timeOptions.add(new AuthTimeBean("2天",false,2*24*60*60));
        timeOptions.add(new AuthTimeBean("1个月",false,30*24*60*60));

        Intent intent = getIntent();
        if (intent != null) {

            // A missing flag reads as false, so the screen falls back to new-authorization mode.
            isEmpowerment = intent.getBooleanExtra("is_empowerment",false);
            if (isEmpowerment) {
                existenceAuth = intent.getParcelableExtra("auth_id");
            } else {
                authInfo = intent.getParcelableExtra("auth_info");
                chosenModules.addAll(intent.getParcelableArrayListExtra("chose_module"));
            }
        }

        // The intent branches fill at most one of authInfo and existenceAuth, so at most one of
        // these header blocks runs.
        if (authInfo != null) {
            ImageLoader.loadRoundImage(this, authInfo.getPicture(), R.drawable.icon_default_round_head_image, ivSalesmanHeader);
            tvSalesmanName.setText(String.format("正在授权业务员\t%s", authInfo.getSalesman_name()));
            tvReInput.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
            tvReInput.getPaint().setAntiAlias(true);//抗锯齿
            tvReInput.setVisibility(View.VISIBLE);
        }

        if (existenceAuth != null) {
            ImageLoader.loadRoundImage(this, existenceAuth.getPicture(), R.drawable.icon_default_round_head_image, ivSalesmanHeader);
            tvSalesmanName.setText(existenceAuth.getSalesman_name());
            // INVISIBLE hides the re-input link but keeps its space in the layout; update mode
            // does not offer re-entering a code.
            tvReInput.setVisibility(View.INVISIBLE);
        }
        tvReInput.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AuthTimeAdapter(this, timeOptions);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // The option list starts hidden and is shown only while the checkbox is checked.
        recyclerView.setVisibility(View.GONE);

        cbChoseTime.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the time checkbox is handled; other buttons routed here are ignored.
        switch (buttonView.getId()) {
            case R.id.cb_chose_time:
                if (isChecked) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onIndex(Object obj, int position) {
        // Single selection: every flag is cleared before the tapped row is set.
        for (int i = 0; i < timeOptions.size(); i++) {
            timeOptions.get(i).isCheck = false;
        }
        AuthTimeBean bean = timeOptions.get(position);
        // The checkbox label shows the chosen option, e.g. the 3-hour row, whose duration becomes
        // 10800.
        cbChoseTime.setText(bean.times);
        bean.isCheck = true;
        duration = bean.secondValue;
        adapter.notifyDataSetChanged();
        // performClick toggles the checkbox, which calls onCheckedChanged; when the list was open
        // (checked) this unchecks it and hides the list.
        cbChoseTime.performClick();
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click before this screen's own ids are checked.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_re_input:
                //重新输入授权码
                startActivity(new Intent(this,SalesAuthCodeActivity.class));
                // Closing this screen keeps it out of the back stack once the code-entry screen is
                // started.
                finish();
                break;

            case R.id.tv_sure:
                //确认按钮
                tvSure.setEnabled(false);
                if (duration != 0) {
                    if (isEmpowerment) {
                        //更新授权时间
                        if (existenceAuth != null) {
                            updateExpireTime();
                        }
                    } else {
                        // A new authorization is sent only when at least one module was chosen.
                        if (chosenModules != null && chosenModules.size() > 0) {
                            //提交授权
                            String[] modules = new String[chosenModules.size()];
                            for (int i = 0; i < chosenModules.size(); i++) {
                                modules[i] = chosenModules.get(i);
                            }
                            submitAuthorization(modules);
                        }
                    }
                }
                break;
        }
    }

    /**提交授权*/
    private void submitAuthorization(String[] modules) {
        Map<String, Object> params = new HashMap<>();
        // The request carries the code id, duration in seconds, module id array and salesman id.
        params.put("code_id",authInfo.getCode_id());
        params.put("duration",duration);
        params.put("modules",modules);
        params.put("salesman_id",authInfo.getSalesman_id());
        ApiClient.getInstance().post("/cater/addauthorization", params, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        // After the activity is destroyed the callback ignores the result and
                        // touches no views.
                        if (destroyed) return;
                        // Re-enabled before the body is checked, so an empty response still leaves
                        // the button usable.
                        tvSure.setEnabled(true);
                        if (response == null || response.body() == null)return;
                        BaseBean bean = response.body();
                        // On success the auth info goes on to the success screen and this one
                        // closes; otherwise the server message is shown and the user can retry.
                        if (bean.result) {
                            Intent intent = new Intent(AuthorizationTimeActivity.this, AuthSuccessActivity.class);
                            intent.putExtra("auth_info", authInfo);
                            startActivity(intent);
                            finish();
                        } else {
                            toastHelper.show(bean.msg);
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        // The superclass's error handling runs first, then the button is enabled
                        // for another attempt.
                        super.onError(response);
                        if (destroyed) return;
                        tvSure.setEnabled(true);
                    }
                });

    }

    /**更新授权时间*/
    private void updateExpireTime() {
        Map<String, Object> params = new HashMap<>();
        params.put("auth_id",existenceAuth.getAuth_id());
        // The selected duration in seconds is sent under the expire_time key.
        params.put("expire_time",duration);
        ApiClient.getInstance().post("/cater/setexpiretime", params, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (destroyed) return;
                        tvSure.setEnabled(true);
                        if (response == null || response.body() == null)return;
                        BaseBean bean = response.body();
                        // The server message is shown in either case, but the screen closes only
                        // when result is true.
                        toastHelper.show(bean.msg);
                        if (bean.result) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        if (destroyed) return;
                        tvSure.setEnabled(true);
                    }
                });

    }
}
