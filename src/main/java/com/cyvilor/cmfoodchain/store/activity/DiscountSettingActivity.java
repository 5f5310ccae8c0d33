/*
 * Shows which of three discount levels (global, category, product) are in effect and opens the
 * settings screen for each. The take-out flag read from the launching intent is both sent with the
 * status request and forwarded to every child screen, so they all work on the same mode.
 * loadDiscountStatus runs in onResume, so the labels refresh on first display and each time the
 * user returns from a child screen. Each "effect" label is visible only when its matching status
 * flag is true.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.bean.EffectiveDiscountBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class DiscountSettingActivity extends BaseTitleActivity {

    @BindView(R.id.tv_global_discount_effect)
    TextView tvGlobalDiscountEffect;
    @BindView(R.id.rl_global_discount)
    RelativeLayout rlGlobalDiscount;
    @BindView(R.id.tv_category_discount_effect)
    TextView tvCategoryDiscountEffect;
    @BindView(R.id.rl_category_discount)
    RelativeLayout rlCategoryDiscount;
    @BindView(R.id.tv_product_discount_effect)
    TextView tvProductDiscountEffect;
    @BindView(R.id.rl_product_discount)
    RelativeLayout rlProductDiscount;
    /**
     * Read once in initViews from the "is_take_out" extra; false when the extra is absent.
     */
    private boolean isTakeOut = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_setting;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_set_discount);
        isTakeOut = getIntent().getBooleanExtra("is_take_out", false);
        bindClickListeners();
    }

    private void bindClickListeners() {
        // The activity itself is the listener, so taps on these rows land in onClick below.
        rlGlobalDiscount.setOnClickListener(this);
        rlCategoryDiscount.setOnClickListener(this);
        rlProductDiscount.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDiscountStatus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The intent and its flag are built before the switch. Ids not listed here are left to the
        // base class and start nothing.
        Intent intent = new Intent();
        intent.putExtra("is_take_out", isTakeOut);
        switch (v.getId()) {
            case R.id.rl_global_discount:
                intent.setClass(this, GlobalDiscountActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_category_discount:
                intent.setClass(this, CategoryDiscountMenuActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_product_discount:
                intent.setClass(this, ProductDiscountActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * 获取折扣状况
     */
    private void loadDiscountStatus() {
        showLoading("加载中", false);
        Map<String, Object> params = new HashMap<>();
        // The same flag goes to the server under the key "is_waimai".
        params.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/getdiscountstatus", params, this, new JsonCallback<EffectiveDiscountBean>(EffectiveDiscountBean.class) {
            @Override
            public void onSuccess(Response<EffectiveDiscountBean> response) {
                if (!isDestroyed && response != null && response.body() != null) {
                    // The loading indicator is dismissed on this path and in onError. A false
                    // result leaves the labels as they were and toasts the message.
                    dismissLoading();
                    EffectiveDiscountBean effectiveDiscountBean = response.body();
                    if (effectiveDiscountBean.result) {
                        EffectiveDiscountBean.EffectiveDiscountData data = effectiveDiscountBean.data;
                        if (data != null) {
                            // order_discount_status drives the global label,
                            // category_discount_status the category label and
                            // goods_discount_status the product label.
                            tvGlobalDiscountEffect.setVisibility(data.order_discount_status ? View.VISIBLE : View.GONE);
                            tvCategoryDiscountEffect.setVisibility(data.category_discount_status ? View.VISIBLE : View.GONE);
                            tvProductDiscountEffect.setVisibility(data.goods_discount_status ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        toaster.showToast(effectiveDiscountBean.msg);
                    }
                }
            }

            @Override
            public void onError(Response<EffectiveDiscountBean> response) {
                super.onError(response);
                // Skipping dismissLoading after destruction avoids touching the UI of a finished
                // activity.
                if (!isDestroyed) {
                    dismissLoading();
                }
            }
        });
    }
}
