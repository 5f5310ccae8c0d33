/*
 * Lets the user edit the current store's name and save it to the server. initView pre-fills the
 * input from the "shop_name" intent extra. Tapping save checks that the input is not empty, then
 * posts the trimmed, URL-encoded name. On a response with code 0, the new name is written into the
 * cached login data, both on the current store and on its matching shop list entry. The data is
 * then saved, a RefreshEvent is posted so other screens reload, and the screen closes.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.event.RefreshEvent;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShopNameActivity extends BaseTitleActivity {

    @BindView(R.id.shop_name_et)
    EditText shopNameEt;

    /**
     * Used only for the empty-input prompt; server messages go through the inherited toast
     * instead.
     */
    private ToastHelper toastHelper;

    /**
     * The name passed in by the caller. When the extra is absent or empty, the input is left
     * blank.
     */
    private String shopName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_name;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.text_shop_name);
        showActionButtons(new int[]{R.string.text_save}, false);

        shopName = getIntent().getStringExtra("shop_name");
        toastHelper = new ToastHelper(this);
        if (!TextUtils.isEmpty(shopName)) {
            shopNameEt.setText(shopName);
            // Moves the cursor to the end of the text, e.g. to position 5 for a five-character
            // name, so typing appends to it.
            shopNameEt.setSelection(shopNameEt.getText().length());
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_tv:
                // The check uses the untrimmed text, so input of only spaces passes here and is
                // trimmed to an empty string when sent.
                if (TextUtils.isEmpty(shopNameEt.getText().toString())) {
                    toastHelper.showToast("请输入店铺名称");
                } else {
                    saveShopName();
                }
                break;
        }
    }

    private void saveShopName() {
        // The busy indicator shown here is hidden by both callbacks, unless the activity has been
        // destroyed by then.
        showProgress("保存中...", false);
        Map<String, Object> params = new HashMap<>();
        // Encodes with the platform default charset, so a space becomes "+".
        params.put("shop_name", URLEncoder.encode(shopNameEt.getText().toString().trim()));
        ApiClient.getInstance().post("/cater/editshopinfo", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // The response can arrive after the screen is gone; returning early keeps the
                // callback from touching a destroyed activity.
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
                // The server message is shown whatever the code, but only code 0 counts as
                // success.
                toast.showToast(baseBean.msg);
                if (baseBean.code == 0) {
                    // The name is read again from the input because the value sent was
                    // URL-encoded.
                    String shopName = shopNameEt.getText().toString().trim();
                    LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
                    loginData.shop_name = shopName;

                    // Keep the current store's entry in the shop list in sync
                    String suid = loginData.suid;
                    ArrayList<LoginBean.LoginData.StoreData> shopList = loginData.shop_list;
                    if (shopList != null && shopList.size() > 0) {
                        for (LoginBean.LoginData.StoreData storeData : shopList) {
                            // Only the first entry whose suid matches the logged-in store's suid
                            // is renamed; the loop stops there.
                            if (suid.equals(storeData.suid)) {
                                storeData.shop_name = shopName;
                                break;
                            }
                        }
                    }
                    // Saving comes before posting the event, so listeners that read the login data
                    // see the new name.
                    BaseApplication.getInstance().saveLoginData(loginData, false);
                    EventBus.getDefault().post(new RefreshEvent());

                    // The screen closes only on success; otherwise it stays open for another
                    // attempt.
                    ShopNameActivity.this.finish();
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                // The base callback's error handling runs before the destroyed check.
                super.onError(response);
                if (destroyed) {
                    return;
                }
                hideProgress();
            }
        });
    }
}
