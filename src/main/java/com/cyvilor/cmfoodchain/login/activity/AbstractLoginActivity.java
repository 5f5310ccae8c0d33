/*
 * Supplies the shared login screen that LoginActivity builds on. It inflates the login layout and
 * registers this activity as the click listener for all its links and buttons, so the subclass's
 * onClick decides what each one does. It also listens for focus on the two input fields. init
 * registers the listeners and then calls afterInit, which does nothing. Focus swaps the underline
 * below the focused field between a highlight drawable and a flat grey. Typing in the phone field
 * recolors the send-code link by length alone.
 */
package com.cyvilor.cmfoodchain.login.activity;

import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.common.SimpleTextWatcher;

/**
 * 抽象登录界面
 */

public abstract class AbstractLoginActivity extends BaseActivity implements View.OnFocusChangeListener {


    /**
     * Filled by AbstractLoginActivity_ViewBinding from the ids in activity_abstract_login and set
     * back to null by its unbind, so these fields are only usable while bound.
     */
    @BindView(R.id.title_login_tv)
    TextView titleLoginTv;          //账号密码登录/验证码登录
    @BindView(R.id.phone_prompt_tv)
    TextView phonePromptTv;         //账号提示
    @BindView(R.id.phone_num_et)
    EditText phoneNumEt;            //账号输入框
    @BindView(R.id.line1_v)
    View line1V;                    //第一根线
    @BindView(R.id.password_prompt_tv)
    TextView passwordPromptTv;      //密码提示
    @BindView(R.id.password_et)
    EditText passwordEt;            //密码输入框
    @BindView(R.id.send_code_tv)
    TextView sendCodeTv;            //发送验证码
    @BindView(R.id.line2_v)
    View line2V;                    //第二根线
    @BindView(R.id.password_login_tv)
    TextView passwordLoginTv;       //账号密码登录
    @BindView(R.id.can_not_tv)
    TextView canNotTv;              //收不到验证码/密码登录遇到问题
    @BindView(R.id.message_login_tv)
    TextView messageLoginTv;        //验证码登录
    @BindView(R.id.login_btn)
    Button loginBtn;                //登录按钮
    @BindView(R.id.login_question_tv)
    TextView loginQuestionTv;       //登录遇到问题
    @BindView(R.id.login_question_ll)
    LinearLayout loginQuestionLl;   //登录遇到问题的父布局
    @BindView(R.id.staff_login_tv)
    TextView staffLoginTv;          //员工登录
    @BindView(R.id.icon_name_ll)
    LinearLayout iconNameLl;        //应用名称和logo
    @BindView(R.id.back_iv)
    ImageView backIv;               //返回

    /**
     * Both this screen and LoginActivity use this layout, so every id bound above must exist in
     * it.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_abstract_login;
    }

    /**
     * Listeners are registered here once; afterInit follows and adds nothing.
     */
    @Override
    protected void init() {
        setListeners();
        afterInit();
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        // Passing this as a click listener compiles only because the base class is a
        // View.OnClickListener; LoginActivity's onClick override tells the views apart by id.
        backIv.setOnClickListener(this);
        canNotTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        sendCodeTv.setOnClickListener(this);
        staffLoginTv.setOnClickListener(this);
        messageLoginTv.setOnClickListener(this);
        loginQuestionTv.setOnClickListener(this);
        passwordLoginTv.setOnClickListener(this);
        passwordEt.setOnFocusChangeListener(this);
        phoneNumEt.setOnFocusChangeListener(this);
        // Only the phone field gets a text watcher, so the send-code color tracks the phone text
        // and nothing else.
        phoneNumEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                // The check is length only, with no format test: any 11 characters turn the link
                // orange, and 10 or 12 characters leave it grey. Real validation happens on click
                // in LoginActivity.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    sendCodeTv.setTextColor(getResources().getColor(R.color.color_FF650C));
                } else {
                    sendCodeTv.setTextColor(getResources().getColor(R.color.color_B1B1B1));
                }
            }
        });
    }

    /**
     * 初始化之后
     */
    private void afterInit() {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each input field has its own underline view: the phone field drives line1V and the
        // password field drives line2V.
        switch (v.getId()) {
            case R.id.phone_num_et:     //账号输入框获取焦点
                updateLineBackground(line1V, hasFocus);
                break;
            case R.id.password_et:      //密码输入框获取焦点
                updateLineBackground(line2V, hasFocus);
                break;
            case R.id.send_code_tv:     //发送验证码获取焦点
                String phone = phoneNumEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toastHelper.show("请输入正确的手机号码");
                }
                break;
        }
    }

    /**
     * 更新线条背景
     */
    private void updateLineBackground(View v, boolean hasFocus) {
        // Losing focus resets the line to a plain F1F1F1 color drawable, and gaining focus applies
        // the bg_line drawable. Tabbing from phone to password therefore greys line1V and
        // highlights line2V.
        if (!hasFocus) {
            v.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_F1F1F1)));
        } else {
            v.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_line));
        }
    }

}
