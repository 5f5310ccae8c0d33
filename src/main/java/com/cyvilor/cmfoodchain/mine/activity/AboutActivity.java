/*
 * Runs the about screen. On setup it fills the current version label, routes clicks from five
 * views to onClick, and asks the server once for update info, keeping any returned data in
 * updateData. A tap on the update row goes ahead only once updateData is set: it requests storage
 * permission with request code 101, and onPermissionGranted then opens the update dialog in forced
 * mode with that same data. The privacy and agreement rows open WebViewActivity with a fixed
 * address. The announcement row opens AnnounceStateActivity, and the device token row toggles one
 * reused DeviceTokenDialog.
 */
package com.cyvilor.cmfoodchain.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.home.bean.UpdateBean;
import com.cyvilor.cmfoodchain.home.dialog.UpdateDialog;
import com.cyvilor.cmfoodchain.mine.dialog.DeviceTokenDialog;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.Permission;

import java.util.List;

/**
 * Implements UpdateDialog.UpdateListener so that the update dialog can call onDismissed back on
 * this activity.
 */
public class AboutActivity extends BaseTitleActivity implements UpdateDialog.UpdateListener {
    @BindView(R.id.tv_about_current_version)
    TextView tvAboutCurrentVersion;
    @BindView(R.id.tv_version_update)
    TextView tvVersionUpdate;
    @BindView(R.id.tv_provision)
    TextView tvProvision;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.tv_device_token)
    TextView tvDeviceToken;
    @BindView(R.id.tv_announce)
    TextView tvAnnounce;

    /**
     * Shared by the two web page launches and overwritten on each of those clicks.
     */
    private Intent intent;
    /**
     * Set only when the update check answers with result true, and null until then, which makes
     * taps on the update row do nothing.
     */
    private UpdateBean.UpdateData updateData;
    /**
     * Holds the latest update dialog; showUpdateDialog dismisses it before replacing it.
     */
    private UpdateDialog updateDialog;
    /**
     * Created on the first token tap and then kept, so later taps can show or dismiss the same
     * instance.
     */
    private DeviceTokenDialog deviceTokenDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_about_us);
        // The check starts as soon as the views are set up, and until it answers the update row
        // ignores taps.
        checkUpdate();
        // Puts a V in front of the app version name, e.g. 1.2.0 is shown as V1.2.0.
        tvAboutCurrentVersion.setText(String.format("V%s", AppUtils.getVersionName(getApplicationContext())));
        rlUpdate.setOnClickListener(this);
        tvAnnounce.setOnClickListener(this);
        tvProvision.setOnClickListener(this);
        tvService.setOnClickListener(this);
        tvDeviceToken.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_update:
                if (updateData != null) {
                    // Storage permission is asked for before any dialog is shown, and code 101 is
                    // matched again in onPermissionGranted.
                    requestPermission(101, Permission.STORAGE);
                    break;
                }
                // With no update data the method returns here, so super.onClick is not called for
                // this tap.
                return;
            case R.id.tv_provision:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("load_url", "https://app.example/cater/privacy");
                // Both web pages are opened with download_jump set to false.
                intent.putExtra("download_jump", false);
                startActivity(intent);
                break;
            case R.id.tv_service:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("load_url", "https://app.example/cater/agreement");
                intent.putExtra("download_jump", false);
                startActivity(intent);
                break;
            case R.id.tv_announce:
                startActivity(new Intent(this, AnnounceStateActivity.class));
                break;
            case R.id.tv_device_token:
                showDeviceTokenDialog();
                break;
            default:
                break;
        }
        // Every path except the early return above, including ids that match no case, ends by
        // passing the click to the base class.
        super.onClick(v);
    }

    @Override
    protected void onPermissionGranted(int requestCode, List<String> result) {
        // Checks updateData again and always opens the dialog with force set to true.
        if (requestCode == 101 && updateData != null) {
            showUpdateDialog(true, updateData);
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        ApiClient.getInstance()
                .post("/cater/update", null, this
                        , new JsonCallback<UpdateBean>(UpdateBean.class) {
                            @Override
                            public void onSuccess(Response<UpdateBean> response) {
                                // A null response or body is ignored, so the label and updateData
                                // stay unchanged.
                                if (response != null && response.body() != null) {
                                    UpdateBean updateBean = response.body();
                                    // There are three outcomes: result true stores the data and
                                    // shows "new version V" with its version; result false with
                                    // code 101 shows "already the latest version"; anything else
                                    // shows a toast saying the update check failed.
                                    if (updateBean.result) {
                                        updateData = updateBean.data;
                                        if (updateData != null) {
                                            tvVersionUpdate.setText(String.format("新版本V%s", updateData.getVersion()));
                                        }
                                    } else if (updateBean.code == 101) {
                                        tvVersionUpdate.setText("已是最新版本");
                                    } else {
                                        toastUtil.show("检查更新出错");
                                    }
                                }
                            }
                        });

    }

    /**
     * 显示更新提示
     */
    private void showUpdateDialog(boolean force, UpdateBean.UpdateData updateData) {
        // The previous dialog is dismissed before the field is replaced, so repeated permission
        // grants do not stack dialogs.
        if (updateDialog != null) {
            updateDialog.dismissAllowingStateLoss();
        }
        updateDialog = UpdateDialog.newInstance(force, updateData);
        updateDialog.setUpdateListener(this);
        updateDialog.show(getSupportFragmentManager(), "updateDialog");
    }

    /**
     * 隐藏更新提示
     */
    private void dismissUpdateDialog() {
        if (updateDialog != null) {
            updateDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismissed() {
        // The dialog's dismiss callback comes back here and dismisses the dialog held in
        // updateDialog.
        dismissUpdateDialog();
    }


    /**
     * 显示或隐藏DeviceToken对话框
     */
    private void showDeviceTokenDialog() {
        if (deviceTokenDialog == null) {
            deviceTokenDialog = DeviceTokenDialog.newInstance();
        }
        // Works as a toggle: it shows the dialog when it is not added to the fragment manager and
        // dismisses it when it is.
        if (!deviceTokenDialog.isAdded()) {
            deviceTokenDialog.show(getSupportFragmentManager(), "");
        } else {
            deviceTokenDialog.dismissAllowingStateLoss();
        }
    }
}
