/*
 * Edits the shop's short description. The starting text comes from the shop_sysnopsis extra, and a
 * watcher keeps both a length counter out of 50 and a trimmed copy of the text in synopsis. The
 * save button refuses blank or whitespace-only text with a toast before any request is sent;
 * otherwise it posts the URL-encoded, trimmed text to /cater/editshopinfo. The screen closes only
 * when the server answers with code 0.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.SimpleTextWatcher;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ShopSynopsisActivity extends BaseTitleActivity {

    @BindView(R.id.synopsis_et)
    EditText synopsisEt;
    @BindView(R.id.word_num_tv)
    TextView wordNumTv;
    /**
     * Trimmed copy of the current text; it is null until the extra or an edit sets it, and the
     * save check treats null as empty.
     */
    private String synopsis;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_synopsis;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_shop_synopsis);
        showActionButtons(new int[]{R.string.text_save}, false);

        String sysnopsis = getIntent().getStringExtra("shop_sysnopsis");
        if (!TextUtils.isEmpty(sysnopsis)) {
            synopsisEt.setText(sysnopsis);
            synopsis = sysnopsis.trim();
        }

        // The counter starts at the length of any pre-filled text, because the watcher is added
        // after setText.
        wordNumTv.setText(String.format("%d/50", synopsisEt.getText().length()));

        synopsisEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String synopsis = synopsisEt.getText().toString();
                // The counter shows the untrimmed length: "  ab " counts as 5, while synopsis
                // stores "ab".
                wordNumTv.setText(String.format("%d/50",synopsis.length()));
                ShopSynopsisActivity.this.synopsis = synopsis.trim();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_tv:
                if (TextUtils.isEmpty(synopsis)) {
                    toastHelper.show("请输入店铺简介");
                } else {
                    saveSynopsis();
                }
                break;
        }
    }

    private void saveSynopsis() {
        showLoading("保存中...",false);
        Map<String,Object> param = new HashMap<>();
        // Reads the field again instead of using synopsis; URLEncoder.encode without a charset
        // argument uses the platform default encoding.
        param.put("shop_desc",URLEncoder.encode(synopsisEt.getText().toString().trim()));
        ApiClient.getInstance().post("/cater/editshopinfo", param, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) return;
                // The loading dialog is hidden on both success and error.
                hideLoading();
                if (response != null && response.body() != null) {
                    BaseBean bean = response.body();
                    // The server message is shown whatever the code.
                    toastHelper.show(bean.msg);
                    if (bean.code == 0) {
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (destroyed)  return;
                hideLoading();
            }
        });
    }
}
