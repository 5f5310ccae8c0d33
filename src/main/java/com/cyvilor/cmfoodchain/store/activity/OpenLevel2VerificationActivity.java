/*
 * Screen for the level2 password of the logged-in account, using cached login data to choose
 * between two panels. When level2_pass is 0 the entry panel is shown. There the value is typed
 * through a SoftKeyBoardDialog that feeds keys back via onKeyPressed, and submitPassword posts it,
 * marks level2_pass in the cached data and closes the screen. Otherwise the management panel is
 * shown, and loadWrongTime fetches the remaining reset count that gates the reset option; modify,
 * reset and close each open another activity. Any LoginEvent posted on EventBus also closes the
 * screen.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.SimpleTextWatcher;
import com.cyvilor.cmfoodchain.event.LoginEvent;
import com.cyvilor.cmfoodchain.home.activity.VerificationLevel2PasswordActivity;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.bean.level2Bean;
import com.cyvilor.cmfoodchain.store.dialog.SoftKeyBoardDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.PasswordEditView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenLevel2VerificationActivity extends BaseTitleActivity
        implements SoftKeyBoardDialog.KeyClickListener {

    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.open_level2_et)
    PasswordEditView openLevel2Et;
    @BindView(R.id.input_password_rl)
    RelativeLayout inputPasswordRl;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.modify_level2_ll)
    LinearLayout modifyLevel2Ll;
    @BindView(R.id.reset_level2_ll)
    LinearLayout resetLevel2Ll;
    @BindView(R.id.make_level2_ll)
    LinearLayout makeLevel2Ll;
    @BindView(R.id.close_level2_ll)
    LinearLayout closeLevel2Ll;

    /**
     * Created on the first showKeyBoard call and reused afterwards; it stays null until then,
     * which hideKeyBoard checks.
     */
    private SoftKeyBoardDialog keyBoardDialog;
    /**
     * Text taken from openLevel2Et when confirm is tapped and sent by submitPassword.
     */
    private String password;
    /**
     * Login data cached by BaseApplication; submitPassword changes it in place before saving it.
     */
    private LoginBean.LoginData loginData;
    /**
     * Remaining resets reported by the server. It stays 0 until loadWrongTime succeeds, so a reset
     * tap before the reply arrives is refused.
     */
    private int wrongTime;

    /**
     * Posts with no parameters. A true result stores data.time in wrongTime and a false one toasts
     * the server message. Replies that arrive after the activity is destroyed, or that have no
     * body, are ignored.
     */
    private void loadWrongTime() {
        ApiClient.getInstance().post("/cater/getwrongtime", null, this,
                new JsonCallback<level2Bean>(level2Bean.class) {
                    @Override
                    public void onSuccess(Response<level2Bean> response) {
                        if (destroyed || response.body() == null) return;
                        level2Bean bean = response.body();
                        if (bean.result) {
                            wrongTime = bean.data.time;
                        } else {
                            toastHelper.showToast(bean.msg);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_level2_verification;
    }

    @Override
    protected void initView() {
        tipTv.requestFocus();
        setTitleRes(R.string.text_level2_password);
        // The check keeps a repeated registration from throwing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        confirmBtn.setOnClickListener(this);
        openLevel2Et.setOnClickListener(this);
        resetLevel2Ll.setOnClickListener(this);
        closeLevel2Ll.setOnClickListener(this);
        modifyLevel2Ll.setOnClickListener(this);
        // Closes the custom keyboard as soon as the sixth character is entered; for example,
        // appending '6' to '12345' hides it, while other lengths leave it open.
        openLevel2Et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String content = editable.toString();
                if (!TextUtils.isEmpty(content) && content.length() == 6) {
                    hideKeyBoard();
                }
            }
        });

        loginData = BaseApplication.getInstance().getLoginData();
        // 0 means no level2 password is set yet, so the entry panel is shown. Any other value
        // shows the management panel and fetches the reset count, which only this branch needs.
        if (loginData.level2_pass == 0) {
            makeLevel2Ll.setVisibility(View.GONE);
            inputPasswordRl.setVisibility(View.VISIBLE);
        } else {
            makeLevel2Ll.setVisibility(View.VISIBLE);
            inputPasswordRl.setVisibility(View.GONE);
            loadWrongTime();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.open_level2_et:
                showKeyBoard();
                break;
            case R.id.confirm_btn:
                password = openLevel2Et.getText().toString();
                // Text shorter than six characters is rejected here, so no request is sent.
                if (TextUtils.isEmpty(password) || password.length() < 6) {
                    toastHelper.showToast("二级密码为空或格式不正确");
                    return;
                }
                submitPassword();
                break;
            case R.id.reset_level2_ll:
                //重置二级密码需要判断有无次数
                if (wrongTime == 0) {
                    toastHelper.showToast("二级密码重置次数为0");
                    return;
                }
                openNextPage("reset");
                break;
            case R.id.modify_level2_ll:
                openNextPage("modify");
                break;
            case R.id.close_level2_ll:
                openNextPage("");
                break;
            default:
                break;
        }
    }

    /**
     * 进入修改二级密码或者关闭二级密码页面或者重置二级密码页面时的跳转逻辑
     *
     * @param type modify(修改) reset(重置)  ""（关闭二级密码）
     */
    private void openNextPage(String type) {
        // Only the close branch passes this object, under the shop_data extra together with
        // is_close set to true. Reset passes suid and uid as separate extras, and modify passes no
        // extras.
        LoginBean.LoginData.StoreData mLevel2Data = new LoginBean.LoginData.StoreData();
        mLevel2Data.uid = loginData.uid;
        mLevel2Data.eid = loginData.eid;
        mLevel2Data.suid = loginData.suid;
        mLevel2Data.roleid = loginData.role_id;
        mLevel2Data.shop_name = loginData.shop_name;
        if ("reset".equals(type)) {
            Intent mIntent = new Intent(this, ResetLevel2Activity.class);
            mIntent.putExtra("new_suid", loginData.suid);
            mIntent.putExtra("new_uid", loginData.uid);
            startActivity(mIntent);
        } else if ("modify".equals(type)) {
            startActivity(new Intent(this, ModifyLevel2Activity.class));
        } else {
            Intent mIntent = new Intent(this, VerificationLevel2PasswordActivity.class);
            mIntent.putExtra("is_close", true);
            mIntent.putExtra("shop_data", mLevel2Data);
            startActivity(mIntent);
        }
    }

    /**
     * Runs on the main thread for any LoginEvent, whatever it carries, and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishiActivityEvent(LoginEvent event) {
        finish();
    }

    /**
     * Posts the entered password as level2_pass, and the server message is toasted on both
     * outcomes. On success, level2_pass is set to 1 on loginData and on the first shop_list entry
     * whose suid matches loginData.suid. The data is then saved and the screen finishes.
     */
    private void submitPassword() {
        Map<String, Object> params = new HashMap<>();
        params.put("level2_pass", password);
        ApiClient.getInstance().post("/cater/updatelevel2pass", params, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (destroyed || response.body() == null) return;
                        toastHelper.showToast(response.body().msg);
                        if (response.body().result) {
                            loginData.level2_pass = 1;
                            ArrayList<LoginBean.LoginData.StoreData> storeDataList = loginData.shop_list;
                            if (storeDataList != null && storeDataList.size() > 0) {
                                for (int i = 0; i < storeDataList.size(); i++) {
                                    LoginBean.LoginData.StoreData storeData = storeDataList.get(i);
                                    if (storeData.suid.equals(loginData.suid)) {
                                        storeData.level2_pass = 1;
                                        break;
                                    }
                                }
                            }
                            BaseApplication.getInstance().saveLoginData(loginData, true);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onKeyPressed(String key, String action) {
        if ("delete".equals(action)) {
            String oldContent = openLevel2Et.getText().toString();
            if (TextUtils.isEmpty(oldContent)) return;
            openLevel2Et.setText(oldContent.substring(0, oldContent.length() - 1));
        } else {
            openLevel2Et.append(key);
        }
    }

    /**
     * Toggles the keyboard: it is shown when not yet added to the fragment manager and dismissed
     * when it already is, so a second tap on the field closes it.
     */
    private void showKeyBoard() {
        if (keyBoardDialog == null) {
            keyBoardDialog = new SoftKeyBoardDialog();
        }
        if (!keyBoardDialog.isAdded()) {
            keyBoardDialog.show(getSupportFragmentManager(), "");
        } else {
            keyBoardDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Does nothing when the keyboard was never created.
     */
    private void hideKeyBoard() {
        if (keyBoardDialog != null) {
            keyBoardDialog.dismissAllowingStateLoss();
        }
    }
}
