/*
 * Business-summary screen that shows a chart page for one shop in a WebView and lets the user
 * switch shops. initView starts an asynchronous shop-list request that fills shopList, configures
 * the WebView and loads the page for the logged-in shop's suid. Touching the shop checkbox opens
 * ChoiceAnalyseStoreDialog over shopList. Confirming a shop updates the label and suid and reloads
 * the page, while dismissing the dialog unchecks the box. A loading indicator covers each page
 * load, and the WebView is destroyed along with the fragment's view.
 */
package com.cyvilor.cmfoodchain.forms.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.forms.bean.ShopAnalyseListBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.dialog.ChoiceAnalyseStoreDialog;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

/**
 * 经营汇总
 */

public class SummaryFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ChoiceAnalyseStoreDialog.ShopSelectListener {

    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.cb_switch_shop)
    CheckBox cbSwitchShop;

    /**
     * Shop id passed to AppUtils.buildEncodedParams for the page query. It starts as the login
     * shop and is replaced on each confirmed selection.
     */
    private String suid;
    /**
     * Most recently opened dialog, kept so dismissStoreDialog can close it. It is replaced every
     * time the dialog opens.
     */
    private ChoiceAnalyseStoreDialog storeDialog;
    /**
     * Filled by loadShops and handed to each new dialog. The same list object is cleared and
     * refilled rather than reassigned.
     */
    private ArrayList<ShopAnalyseListBean.ShopAnalyseData> shopList;
    /**
     * Each page start shows the loading indicator and each page finish hides it, so the reload
     * after a shop change shows it again.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading("加载中...", false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoading();
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_summary;
    }

    @Override
    protected void initView() {
        // The list is created before loadShops so the response callback always has a list to clear
        // and fill.
        shopList = new ArrayList<>();
        // The request is asynchronous. Until it returns, shopList is empty and tapping the switch
        // opens no dialog.
        loadShops();
        titleBackIv.setOnClickListener(this);
        cbSwitchShop.setOnCheckedChangeListener(this);
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        // Without login data, the WebView is neither configured nor loaded and suid stays null.
        if (loginData != null) {
            suid = loginData.suid;
            String shopName = loginData.shop_name;
            cbSwitchShop.setText(shopName);
            cbSwitchShop.setOnCheckedChangeListener(this);
            // The clients and settings are applied before loadUrl, so the first load already runs
            // with JavaScript enabled and the loading indicator.
            initWebView();
            webView.loadUrl("https://charts.example/echarts/businesssummary?" + AppUtils.buildEncodedParams(suid));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages that declare no charset are decoded as UTF-8.
        settings.setDefaultTextEncodingName("UTF-8");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed once its view is torn down, and the field is nulled so a
        // repeated call skips destroy.
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // isPressed limits this to touches. The programmatic setChecked(false) in onDismissed
        // therefore does not trigger dismissStoreDialog a second time.
        if (compoundButton.isPressed()) {
            switch (compoundButton.getId()) {
                case R.id.cb_switch_shop:
                    // Checked opens the dialog and unchecked closes it, so the checkbox mirrors
                    // whether the dialog is open.
                    if (checked) {
                        showStoreDialog();
                    } else {
                        dismissStoreDialog();
                    }
                    break;
            }
        }
    }

    private void showStoreDialog() {
        // With an empty or null list no dialog appears, and the checkbox stays checked until it is
        // tapped again.
        if (shopList != null && shopList.size() > 0) {
            // A fresh dialog is built from the current shopList on every open. It reports back to
            // this fragment through onConfirm and onDismissed.
            storeDialog = ChoiceAnalyseStoreDialog.newInstance(shopList);
            storeDialog.setListener(this);
            if (!storeDialog.isAdded()) {
                storeDialog.show(getChildFragmentManager(), "mStoreChoiceDialog");
            } else {
                storeDialog.dismissAllowingStateLoss();
            }
        }
    }

    private void dismissStoreDialog() {
        if (storeDialog != null) {
            // dismissAllowingStateLoss lets the dismiss go through even after the fragment's state
            // has been saved.
            storeDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismissed(String msg) {
        dismissStoreDialog();
        cbSwitchShop.setChecked(false);
    }

    @Override
    public void onConfirm(ShopAnalyseListBean.ShopAnalyseData data) {
        dismissStoreDialog();
        if (data != null) {
            cbSwitchShop.setText(data.shop_name);
            suid = data.id;
            webView.loadUrl("https://charts.example/echarts/businesssummary?" + AppUtils.buildEncodedParams(suid));
        }
    }

    /**
     * 获取店铺列表
     */
    private void loadShops() {
        ApiClient.getInstance().post("/cater/getshops", null, this, new JsonCallback<ShopAnalyseListBean>(ShopAnalyseListBean.class) {
            @Override
            public void onSuccess(Response<ShopAnalyseListBean> response) {
                // The destroyed check stops a late response from touching this fragment after it
                // is gone.
                if (destroyed || response == null || response.body() == null) {
                    return;
                }
                ShopAnalyseListBean shopAnalyseListBean = response.body();
                // Only code 0 changes the list. Any other code leaves the earlier contents in
                // place.
                if (shopAnalyseListBean.code == 0) {
                    ArrayList<ShopAnalyseListBean.ShopAnalyseData> list = shopAnalyseListBean.data;
                    // Clearing before adding means a successful response with a null or empty data
                    // list leaves shopList empty instead of holding stale shops.
                    shopList.clear();
                    if (list != null && list.size() > 0) {
                        shopList.addAll(list);
                    }
                }
            }
        });
    }
}
