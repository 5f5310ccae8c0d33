/*
 * Lets the user write a notice with a title and content and post it to the server's add-notice
 * endpoint. initViews sets the screen title and a single save action. A click on save_tv reads and
 * trims both fields, and submitNotice runs only when neither is empty. The trimmed values are kept
 * in fields so that submitNotice can build its request from them. The screen closes only when the
 * server reports success.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CreateInShopNoticeActivity extends BaseTitleActivity {


    @BindView(R.id.notice_title_et)
    EditText noticeTitleEt;
    @BindView(R.id.notice_content_et)
    EditText noticeContentEt;
    private ToastHelper toaster;
    private String title;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_in_shop_notice_activity;
    }

    @Override
    protected void initViews() {
        toaster = new ToastHelper(this);
        initTitleAndMenu();
    }

    private void initTitleAndMenu() {
        setTitleRes(R.string.text_add_notice);
        showActionButtons(new int[]{R.string.text_save}, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Save is the only id handled here; other ids fall through after the base handler
            // called above.
            case R.id.save_tv:
                // Trimming makes input of only spaces count as empty, so it fails the check below.
                title = noticeTitleEt.getText().toString().trim();
                content = noticeContentEt.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    toaster.showToast("标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    toaster.showToast("内容不能为空");
                    return;
                }
                submitNotice();
                break;
        }
    }

    private void submitNotice() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The one-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into '+', so "a b" is sent as "a+b".
        params.put("title", URLEncoder.encode(title));
        params.put("content", URLEncoder.encode(content));
        ApiClient.getInstance().post("/cater/addnotice", params, this, new JsonCallback<BaseBean>(BaseBean.class) {

            @Override
            public void onSuccess(Response<BaseBean> response) {
                // The callback can arrive after the activity is gone, so isDestroyed guards every
                // UI call. The server message is toasted whether or not result is true.
                if (!isDestroyed && response.body() != null) {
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
