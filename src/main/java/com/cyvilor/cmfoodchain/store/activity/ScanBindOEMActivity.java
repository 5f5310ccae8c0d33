/*
 * Binds a scanned sticker code to a table. The scanner base class passes each result to
 * handleResult, which posts the code with the board id and number of the table from the
 * "table_data" extra. When a reply comes back, the screen shows a message and closes.
 */
package com.cyvilor.cmfoodchain.store.activity;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.qrcode.QRScanningActivity;
import com.cyvilor.cmfoodchain.store.bean.TablePositionBean;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫描贴纸进行绑定
 */
public class ScanBindOEMActivity extends QRScanningActivity {
    /**
     * May be null when the extra is missing; bindBoard then sends empty strings for both board
     * fields.
     */
    private TablePositionBean.TablePositionData tableData;
    private ToastHelper toaster;

    @Override
    protected void initData() {
        tableData = getIntent().getParcelableExtra("table_data");
        toaster = new ToastHelper(ScanBindOEMActivity.this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("绑定贴牌");
    }

    @Override
    protected void handleResult(final String scanResult) {
        if (scanResult != null) {
            bindBoard(scanResult);
        }
    }

    /**
     * Sends the scanned text as code_url, with action "bang" and an empty status.
     */
    private void bindBoard(String scanResult) {
        showProgress("桌号绑定中...", false);
        Map<String, Object> params = new HashMap<>();
        params.put("action", "bang");
        params.put("code_url", scanResult);
        // 绑定的桌子对应的board_num和board_id
        params.put("board_id", tableData != null ? tableData.board_id : "");
        params.put("board_num", tableData != null ? tableData.board_num : "");
        params.put("status", "");

        ApiClient.getInstance().post("/cater/setboard", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (activityDestroyed || response.body() == null) {
                    return;
                }
                BaseBean bean = response.body();
                // The server's message is shown whatever the result flag says, and the screen then
                // closes, so each scan makes one binding attempt.
                toaster.showToast(bean.msg);
                dismissProgress();
                finish();
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (activityDestroyed) {
                    return;
                }
                dismissProgress();
                // A failed request shows a fixed message and also closes the screen.
                toaster.showToast("绑定出错");
                finish();
            }
        });
    }
}
