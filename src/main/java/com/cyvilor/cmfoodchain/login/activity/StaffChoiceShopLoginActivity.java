/*
 * Lets a staff member pick one shop from the shop list in the application's stored login data and
 * then log into that shop. Checking the checkbox opens a dropdown popup of the shops under a
 * divider view, and choosing a row records it in selectedStore, shows its name and closes the
 * popup. The login button then either hands the store to a second-password screen or posts the
 * choice to the server, saves the returned login data and opens the main screen. Login data is
 * read and written through the shared BaseApplication instance at each step.
 */
package com.cyvilor.cmfoodchain.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.home.activity.VerificationLevel2PasswordActivity;
import com.cyvilor.cmfoodchain.login.adapter.ChoiceShopAdapter;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own checkbox listener, so checking and unchecking the shop checkbox is what
 * opens and closes the shop popup.
 */
public class StaffChoiceShopLoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.shop_name_cb)
    CheckBox shopNameCb;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.shop_name_iv)
    ImageView shopNameIv;
    /**
     * Holds the popup currently shown, so that unchecking the checkbox or picking a shop can
     * dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Stays null when the extra is absent, and then picking the shop already held in the login
     * data is ignored.
     */
    private String action;
    /**
     * Null until a shop is picked from the popup; the login button refuses to proceed while it is
     * null.
     */
    private LoginBean.LoginData.StoreData selectedStore;

    @Override
    protected void readIntentAction() {
        // StaffLoginActivity starts this screen with the value "login".
        action = getIntent().getStringExtra("action");
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_staff_choice_shop_login; }

    @Override
    protected void init() {
        backIv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        shopNameCb.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, and then this switch reacts to the two ids it
        // cares about.
        super.onClick(view);
        switch(view.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.login_btn:
                // The checks run in order: no shop gives a toast, a shop needing a second password
                // goes to verification, and any other shop logs in directly.
                if(selectedStore == null){
                    toastHelper.show("请选择登录门店");
                }else if(selectedStore.level2_pass == 1){
                    Intent intent = new Intent(this, VerificationLevel2PasswordActivity.class);
                    intent.putExtra("shop_data", selectedStore);
                    intent.putExtra("action", "login");
                    startActivity(intent);
                    finish();
                }else{
                    loginShop();
                }
                break;
        }
    }

    /**
     * Writes the chosen suid into the stored login data before the request, so the saved data
     * points at the new shop even if the request fails.
     */
    private void loginShop() {
        showLoading(getString(R.string.text_loging_shop), true);
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        loginData.suid = selectedStore.suid;
        BaseApplication.getInstance().saveLoginData(loginData, false);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", loginData.mobile);
        params.put("eid", selectedStore.eid);
        params.put("suid", selectedStore.suid);
        params.put("uid", selectedStore.uid);
        params.put("roleid", selectedStore.roleid);
        ApiClient.getInstance().post("/cater/chooseshop",params,this,new JsonCallback<LoginBean>(LoginBean.class){
            @Override
            public void onSuccess(Response<LoginBean> response) {
                // Callbacks can arrive after the activity is gone, so nothing on screen is touched
                // once it is destroyed.
                if(destroyed) return;
                if(response.body() == null) return;
                LoginBean loginBean = response.body();
                if(loginBean.result){
                    LoginBean.LoginData loginData = loginBean.data;
                    // The response replaces the stored login data, marked as selected, and keeps
                    // the shop_list from the data stored before the request.
                    loginData.selector = true;
                    loginData.shop_list = BaseApplication.getInstance().getLoginData().shop_list;
                    BaseApplication.getInstance().saveLoginData(loginData, false);
                    // CLEAR_TOP removes any activities above an existing MainActivity in the task
                    // before it is shown.
                    startActivity(new Intent(StaffChoiceShopLoginActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }else{
                    StaffChoiceShopLoginActivity.this.toastHelper.show(loginBean.msg);
                    // Loading is dismissed only on failure, because on success the activity
                    // finishes.
                    dismissLoading();
                }
            }

            @Override
            public void onError(Response<LoginBean> response) {
                super.onError(response);
                dismissLoading();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The arrow icon follows the checked state, even when no popup can be shown.
        shopNameIv.setImageResource(b ? R.drawable.icon_employee_login_arrow_press : R.drawable.icon_employee_login_arrow_normal);
        if(b){
            LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
            // With no login data or an empty shop list, no popup opens and the checkbox stays
            // checked.
            if(loginData == null || loginData.shop_list == null || loginData.shop_list.size() <= 0) return;
            popupWindow = showShopPopup();
        }else{
            if(popupWindow != null) popupWindow.dismiss();
        }
    }

    private PopupWindow showShopPopup() {
        // Assumes non-null login data, which onCheckedChanged has already checked.
        ArrayList<LoginBean.LoginData.StoreData> shopData = BaseApplication.getInstance().getLoginData().shop_list;
        PopupWindow popupWindow = new PopupWindow(this);
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_pop_choice_shop, null);
        RecyclerView popChoiceRv = popupView.findViewById(R.id.pop_choice_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ChoiceShopAdapter choiceShopAdapter = new ChoiceShopAdapter(this, shopData);
        popChoiceRv.setLayoutManager(layoutManager);
        popChoiceRv.setAdapter(choiceShopAdapter);
        // Unchecking the checkbox calls onCheckedChanged with false, which dismisses the popup,
        // and the explicit dismiss after it repeats that. this.popupWindow refers to the field,
        // which showShopPopup's caller sets before any row can be tapped.
        choiceShopAdapter.setOnShopSelectedListener((data)->{
            LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
            // Without an action, picking the shop that is already logged in is ignored
            if(TextUtils.isEmpty(action)){
                if(loginData.suid != null && loginData.suid.equals(data.suid)){
                    return;
                }
            }
            this.selectedStore = data;
            shopNameCb.setText(data.shop_name);
            shopNameCb.setChecked(false);
            this.popupWindow.dismiss();
        });
        popupWindow.setContentView(popupView);
        // Matches the divider's width, which is already laid out by the time a user tap opens the
        // popup.
        popupWindow.setWidth(viewLine.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable keeps the popup window itself invisible, so only the
        // inflated list shows.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Drops the list 4dp below the divider, converted to pixels for the screen density.
        popupWindow.showAsDropDown(viewLine, 0, ScreenUtils.dp2px(4.0F));
        return popupWindow;
    }
}
