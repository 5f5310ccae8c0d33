/*
 * Shows the discount-activity settings screen for either takeout or dine-in, chosen by the
 * is_take_out intent extra. There are three rows, each with an "in effect" marker, plus a switch
 * for hot-item display. initViews reads the flag and wires the rows and the switch. onResume then
 * fetches the current statuses from /cater/getactivitystatus, so the markers refresh each time the
 * user comes back from a child screen. Tapping a row opens that row's settings screen with the
 * same flag. Toggling the switch by hand posts the new value to /cater/sethotshow, and the switch
 * is turned back if the server refuses or the request fails.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.bean.EffectiveDiscountBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class FavourActiveActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Takeout versus dine-in scope, read once from the intent. It is forwarded to every child
     * screen and sent as is_waimai in both requests.
     */
    private boolean isTakeOut = false;

    @BindView(R.id.tv_line_price_effect)
    TextView tvLinePriceEffect;
    @BindView(R.id.rl_line_price)
    RelativeLayout rlLinePrice;
    @BindView(R.id.tv_order_full_sub_effect)
    TextView tvOrderFullSubEffect;
    @BindView(R.id.rl_text_order_full_sub)
    RelativeLayout rlTextOrderFullSub;
    @BindView(R.id.tv_discount_effect)
    TextView tvDiscountEffect;
    @BindView(R.id.rl_discount)
    RelativeLayout rlDiscount;
    @BindView(R.id.switch_hot)
    Switch switchHot;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favour_active;
    }

    @Override
    protected void initViews() {

        setTitleRes(R.string.text_favour_active);

        // A missing extra defaults to false, which means dine-in settings.
        isTakeOut = getIntent().getBooleanExtra("is_take_out", false);

        rlLinePrice.setOnClickListener(this);
        rlTextOrderFullSub.setOnClickListener(this);
        rlDiscount.setOnClickListener(this);

        // onCheckedChanged receives every change, including programmatic ones, and filters them by
        // isPressed.
        switchHot.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in initViews means the markers are reloaded on first show and
        // again after each return from LinPriceActivity, OrderFullSubActivity or
        // DiscountSettingActivity.
        loadEffectiveStatus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The intent is built before the switch on the clicked id. A click from any other view
        // leaves it unused.
        Intent intent = new Intent();
        intent.putExtra("is_take_out", isTakeOut);
        switch (v.getId()) {
            case R.id.rl_line_price:
                intent.setClass(this, LinPriceActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_text_order_full_sub: //全单满减设置
                intent.setClass(this, OrderFullSubActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_discount:
                intent.setClass(this, DiscountSettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 加载生效状态
     */
    private void loadEffectiveStatus() {
        showLoading("加载中", false);
        Map<String, Object> params = new HashMap<>();
        params.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/getactivitystatus", params, this, new JsonCallback<EffectiveDiscountBean>(EffectiveDiscountBean.class) {
            @Override
            public void onSuccess(Response<EffectiveDiscountBean> response) {
                // The isDestroyed check keeps the callback from touching views after the activity
                // has gone.
                if (!isDestroyed && response != null && response.body() != null) {
                    hideLoading();
                    EffectiveDiscountBean body = response.body();
                    if (body.result) {
                        EffectiveDiscountBean.EffectiveDiscountData data = body.data;
                        if (data != null) {
                            // Each marker is shown when its status is true and removed from layout
                            // (GONE) when false.
                            tvLinePriceEffect.setVisibility(data.line_goods_status ? View.VISIBLE : View.GONE);
                            tvOrderFullSubEffect.setVisibility(data.activity_status ? View.VISIBLE : View.GONE);
                            tvDiscountEffect.setVisibility(data.discount_status ? View.VISIBLE : View.GONE);
                            // This programmatic setChecked is not a press, so onCheckedChanged
                            // ignores it and no sethotshow request follows.
                            switchHot.setChecked(data.hot_status);
                        }
                    } else {
                        // When result is false, the server message is shown and the markers keep
                        // whatever state they had.
                        toast.showToast(body.msg);
                    }
                }
            }

            @Override
            public void onError(Response<EffectiveDiscountBean> response) {
                super.onError(response);
                if (!isDestroyed) {
                    hideLoading();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only for a user's touch. Without this check, the setChecked calls in
        // loadEffectiveStatus and in the rollbacks below would post another request.
        if (buttonView.isPressed()) {
            switch (buttonView.getId()) {
                case R.id.switch_hot:
                    setHotShow(isChecked);
                    break;
            }
        }
    }

    /**
     * 是否开启爆品显示
     */
    private void setHotShow(final boolean isChecked) {
        // The dialog text depends on direction. For example, isChecked true shows the opening
        // message.
        showLoading(isChecked ? "开启中,请稍等片刻..." : "关闭中,请稍等片刻...", false);
        Map<String, Object> params = new HashMap<>();
        params.put("checked", isChecked);
        params.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/sethotshow", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!isDestroyed && response != null && response.body() != null) {
                    hideLoading();
                    BaseBean body = response.body();
                    toast.showToast(body.msg);
                    // Any nonzero code counts as failure and flips the switch back to its previous
                    // state. The server message is toasted either way.
                    if (body.code != 0) {
                        switchHot.setChecked(!isChecked);
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (!isDestroyed) {
                    hideLoading();
                    // A network or parse error also restores the switch, so it never shows a state
                    // the server did not accept.
                    switchHot.setChecked(!isChecked);
                }
            }
        });
    }


}
