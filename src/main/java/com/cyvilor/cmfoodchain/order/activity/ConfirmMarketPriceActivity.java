/*
 * Lets the user enter the actual price for one market-priced item in an order and sends it to the
 * server. initView reads the item and order id from the launching intent, shows the item's price
 * and unit, and attaches a custom number keyboard to the input. afterTextChanged trims digits past
 * two decimals while typing. The sure button validates input and calls submitMarketPrice, which
 * closes the screen only when the server reports success.
 */
package com.cyvilor.cmfoodchain.order.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.order.bean.OrderDetailsBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.utils.keyboard.NumberKeyboardHelper;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认时价商品
 */
public class ConfirmMarketPriceActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.edit_market_price)
    EditText editMarketPrice;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.ll_dialog)
    LinearLayout llDialog;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    private NumberKeyboardHelper keyboardHelper;
    /**
     * Item from the "goods_bean" extra; it stays null if the extra is absent, and a null item
     * blocks submitting.
     */
    private OrderDetailsBean.OrderDetailsData.GoodsData goodsBean;
    /**
     * Order id from the "order_id" extra; a null or empty value also blocks submitting.
     */
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm_market_price;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            goodsBean = intent.getParcelableExtra("goods_bean");
            orderId = intent.getStringExtra("order_id");
        }
        if (goodsBean != null) {
            // goods_price joins price and unit with "/", so "12.00/kg" shows "12.00" as the price
            // and "kg" as the unit.
            String[] split = goodsBean.goods_price.split("/");
            tvPrice.setText(split[0]);
            tvUnit.setText(split[1]);
        }
        keyboardHelper = new NumberKeyboardHelper(this);
        keyboardHelper.bindEditText(editMarketPrice);
        editMarketPrice.addTextChangedListener(this);
        // The keyboard starts hidden and appears only after a tap on the input.
        keyboardHelper.hideKeyboard();

        editMarketPrice.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        rlRoot.setOnClickListener(this);
        llDialog.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the outer root closes the screen without sending anything, while a tap on
            // the dialog body only hides the keyboard.
            case R.id.rl_root:
                finish();
                break;
            case R.id.ll_dialog:
                keyboardHelper.hideKeyboard();
                break;
            case R.id.edit_market_price:
                keyboardHelper.showKeyboard();
                break;
            case R.id.btn_sure:
                keyboardHelper.hideKeyboard();
                // The keyboard is hidden first, then nothing is sent if the input is empty.
                if (TextUtils.isEmpty(editMarketPrice.getText().toString())) return;
                if (goodsBean == null || TextUtils.isEmpty(orderId)) return;
                submitMarketPrice();
                break;
        }
    }

    private void submitMarketPrice() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", goodsBean.id);
        // The typed price is sent in the "num" field.
        params.put("num", editMarketPrice.getText().toString());
        params.put("order_id", orderId);
        ApiClient.getInstance().post("/cater/changeordergoodsnum", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (ConfirmMarketPriceActivity.this.destroyed || response == null || response.body() == null) return;
                BaseBean bean = response.body();
                if (bean.result) {
                    ConfirmMarketPriceActivity.this.toastHelper.show(bean.msg);
                    finish();
                } else {
                    ConfirmMarketPriceActivity.this.toastHelper.show(bean.msg);
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String string = s.toString();
        if (TextUtils.isEmpty(string)) return;
        // pos > 0 skips text without a dot and text that starts with ".".
        int pos = string.indexOf(".");
        if (pos > 0) {
            if (string.length() - pos - 1 > 2) {
                // Drops the third decimal digit: "12.345" has pos 2 and three digits after the
                // dot, so index 5 is deleted, leaving "12.34". Changing s calls this method again,
                // which rechecks the shorter text.
                s.delete(pos + 3, pos + 4);
            }
        }
    }
}
