/*
 * Shows the review status of a partner application passed in under "youpin_status", and lets a
 * rejected applicant apply again. initView reads the parcel and finishes at once if it is absent.
 * Status 0 shows the pending notice, 2 shows rejection with the server's remark and a reapply
 * button, and 3 shows the ban notice; any other value leaves the layout as defined. Reapplying
 * opens the merchant app if it is installed, otherwise a download page.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.home.bean.UPinBean;
import com.cyvilor.cmfoodchain.mine.activity.WebViewActivity;
import com.cyvilor.cmfoodchain.utils.AppUtils;

/**
 * U品合作商审核状态
 */

public class AuditingActivity extends BaseTitleActivity {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_cause)
    TextView tvCause;
    @BindView(R.id.tv_apply_again)
    TextView tvApplyAgain;
    private UPinBean.UPinData upinData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auditing;
    }

    @Override
    protected void initView() {
        setTitle("U品合作商审核状态");
        Intent intent = getIntent();
        if (intent != null) {
            upinData = intent.getParcelableExtra("youpin_status");
        }
        // Finishing and returning here means no view is updated and no listener is set when the
        // extra is missing.
        if (upinData == null) {
            finish();
            return;
        }
        // The listener is set for every status, but the button is visible only in the rejected
        // branch.
        tvApplyAgain.setOnClickListener(this);
        int status = upinData.youpin_status;
        if (status == 0) {
            ivImg.setImageDrawable(getResources().getDrawable(R.drawable.img_checking));
            tvResult.setText("审核中");
            tvCause.setVisibility(View.VISIBLE);
            tvCause.setText("U品合作商审核中，请耐心等待");
            tvApplyAgain.setVisibility(View.GONE);
        } else if (status == 2) {
            ivImg.setImageDrawable(getResources().getDrawable(R.drawable.img_nopass));
            tvResult.setText("审核不通过");
            tvCause.setVisibility(View.VISIBLE);
            // The remark is shown as the server sent it.
            tvCause.setText(upinData.remark);
            tvApplyAgain.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            ivImg.setImageDrawable(getResources().getDrawable(R.drawable.img_checkforbin));
            tvResult.setText("U品卡券已被封禁");
            tvCause.setVisibility(View.VISIBLE);
            tvCause.setText("您当前U品卡券使用权限已被封禁，封禁期间食链优惠将会生效，请联系U品运营解封。");
            tvApplyAgain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_apply_again:
                // The app is looked up by package name; when absent, the user is sent to the
                // download page instead.
                if(AppUtils.isAppInstalled(getApplicationContext(),"com.cyvilor.merchant")){
                    AppUtils.openMerchantApp(AuditingActivity.this);
                }else {
                   downloadMerchantApp();
                }
                break;
        }
    }

    /**
     * Shows a long toast, then opens WebViewActivity with the download address and download_jump
     * set to true; this screen stays open beneath it.
     */
    private void downloadMerchantApp(){
        Toast.makeText(getApplicationContext(),"哟，赶紧下载安装这个APP吧",Toast.LENGTH_LONG).show();
        Intent intent=new Intent(AuditingActivity.this, WebViewActivity.class);
        intent.putExtra("load_url","https://download.example/app_all.php?pjname=pay_app");
        intent.putExtra("download_jump",true);
        startActivity(intent);
    }
}
