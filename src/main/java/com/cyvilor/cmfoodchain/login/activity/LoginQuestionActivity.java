/*
 * Help page opened from the login screen with request code 1. Tapping dialog_ll shows or hides a
 * ForgetPasswordDialog. When the dialog calls onToVerification, the page returns RESULT_OK with
 * login_mode true and closes, and LoginActivity then switches to code login.
 */
package com.cyvilor.cmfoodchain.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.login.dialog.ForgetPasswordDialog;

/**
 * 登录遇到问题页面
 */

public class LoginQuestionActivity extends BaseTitleActivity implements ForgetPasswordDialog.OnVerificationListener {


    /**
     * Created on the first tap and reused after that.
     */
    private ForgetPasswordDialog forgetPasswordDialog;
    @BindView(R.id.dialog_ll)
    LinearLayout dialogLl;

    @Override
    protected int getLayout() {
        return R.layout.activity_login_question;
    }

    @Override
    protected void init() {
        setTitleRes(R.string.text_login_question_no_mark);
        dialogLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_ll) {     //启动登录遇到问题对话框
            if (forgetPasswordDialog == null) {
                forgetPasswordDialog = new ForgetPasswordDialog();
            }
            // The same row toggles the dialog: it shows the dialog when it is not attached and
            // dismisses it, allowing state loss, when it is.
            if (!forgetPasswordDialog.isAdded()) {
                forgetPasswordDialog.show(getSupportFragmentManager(), "");
            } else {
                forgetPasswordDialog.dismissAllowingStateLoss();
            }
        } else if (v.getId() == R.id.title_back_iv) {
            finish();
        }
    }

    /**
     * 跳转到验证码登录界面
     */
    @Override
    public void onToVerification() {
        Intent intent = new Intent();
        // The key and value must match LoginActivity's getBooleanExtra("login_mode"). true selects
        // code login.
        intent.putExtra("login_mode", true);
        setResult(RESULT_OK, intent);
        finish();
    }

}
