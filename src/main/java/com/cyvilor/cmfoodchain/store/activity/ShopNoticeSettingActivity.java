/*
 * Edits a store's notice and saves it to the server. initView fills the input from the
 * "shop_notice" extra, keeps "shop_nid" for the request, and shows a live character count beside
 * the input. Tapping save trims the text and rejects it if empty. Otherwise it posts the
 * URL-encoded content together with the nid, and a response code of 0 closes the screen.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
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

public class ShopNoticeSettingActivity extends BaseTitleActivity {

    @BindView(R.id.edit_shop_notice_setting)
    EditText editShopNoticeSetting;
    @BindView(R.id.tv_number)
    TextView tvNumber;

    private String shopNotice;
    private String shopNid;
    /**
     * The trimmed text from the latest save tap; saveNotice reads it from here rather than from
     * the input.
     */
    private String notice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_notice_setting;
    }

    @Override
    protected void initView() {
        setTitle("公告设置");
        showActionButtons(new int[]{R.string.text_save}, false);

        Intent intent = getIntent();
        shopNotice = intent.getStringExtra("shop_notice");
        shopNid = intent.getStringExtra("shop_nid");

        if (!TextUtils.isEmpty(shopNotice)) {
            editShopNoticeSetting.setText(shopNotice);
        }
        // Sets the counter once for the pre-filled text, e.g. "12/20" for a 12-character notice;
        // the watcher below keeps it current afterwards.
        tvNumber.setText(String.format("%d/20", editShopNoticeSetting.getText().length()));
        // Turns off horizontal scrolling so long text wraps onto new lines.
        editShopNoticeSetting.setHorizontallyScrolling(false);
        editShopNoticeSetting.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editShopNoticeSetting.getText().toString();
                // Counts the untrimmed text, so leading and trailing spaces are included in the
                // count.
                tvNumber.setText(String.format("%d/20", s.length()));
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.save_tv:
                // The text is trimmed before the empty check, so a notice of only spaces is
                // rejected.
                notice = editShopNoticeSetting.getText().toString().trim();
                if (TextUtils.isEmpty(notice)) {
                    toast.showToast("请输入公告设置");
                } else {
                    saveNotice();
                }
                break;
        }
    }

    private void saveNotice() {
        showProgress("保存中...", false);
        Map<String, Object> params = new HashMap<>();
        params.put("content", URLEncoder.encode(notice));
        // The nid from the intent is sent as is, even when the extra was absent.
        params.put("nid", shopNid);
        ApiClient.getInstance().post("/cater/editshopinfo", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) {
                    return;
                }
                hideProgress();
                // With no body, the progress is already hidden and the screen stays open with no
                // message.
                if (response == null || response.body() == null) {
                    return;
                }
                BaseBean baseBean = response.body();
                toast.showToast(baseBean.msg);
                // Any code other than 0 shows the server message and leaves the screen open for
                // further editing.
                if (baseBean.code == 0) {
                    ShopNoticeSettingActivity.this.finish();
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                hideProgress();
            }
        });
    }
}
