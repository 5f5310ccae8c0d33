/*
 * Shows a web chart for one shop in a WebView and lets the user switch shops. initData starts
 * loading the shop list over the network, takes the logged-in shop from the application's login
 * data, picks a chart page from the "analyse_type" intent extra (0, 1 or 2) and loads it, with the
 * shop id appended as encoded query parameters. Checking the shop checkbox by touch opens a dialog
 * over the loaded list. The dialog's confirm callback then replaces shopId, rebuilds the URL for
 * the same type and reloads the page.
 */
package com.cyvilor.cmfoodchain.forms.activity;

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
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.forms.bean.ShopAnalyseListBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.dialog.ChoiceAnalyseStoreDialog;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

/**
 * 表单分析
 */
public class AnalyseFormActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, ChoiceAnalyseStoreDialog.ShopSelectListener {

    // 控件
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.cb_switch_shop)
    CheckBox cbSwitchShop;

    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    /**
     * Starts as the logged-in shop's suid and is replaced by the id of the shop confirmed in the
     * dialog.
     */
    private String shopId;
    private String analyseUrl;
    /**
     * Read from the intent in initData, defaulting to -1; onConfirm reuses it to pick the same
     * chart page for a new shop.
     */
    private int analyseType; //表单类型
    /**
     * Filled by loadShops on a successful reply; showStoreDialog does nothing while the list is
     * empty.
     */
    private ArrayList<ShopAnalyseListBean.ShopAnalyseData> shopList; //店铺列表

    private ChoiceAnalyseStoreDialog storeDialog; // 选择店铺dialog

    @Override
    protected int getLayoutId() {
        return R.layout.activity_analyse_form;
    }

    /**
     * shopList must exist before loadShops runs, because the callback clears and refills that same
     * list.
     */
    @Override
    protected void initData() {
        // 店铺列表
        shopList = new ArrayList<>();

        // 加载店铺列表
        loadShops();

        // 返回
        titleBackIv.setOnClickListener(this);
        //店铺选择按钮
        cbSwitchShop.setOnCheckedChangeListener(this);

        // 初始化店铺
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();

        // Without login data, nothing else is set up: the WebView is not configured or loaded, and
        // shopId stays null.
        if (loginData != null) {
            // 店铺id
            shopId = loginData.suid;
            // 设置按钮上店铺名称
            String shopName = loginData.shop_name;
            cbSwitchShop.setText(shopName);
            cbSwitchShop.setOnCheckedChangeListener(this);

            // 表单分析地址
            analyseType = getIntent().getIntExtra("analyse_type", -1);
            // For a type other than 0, 1 or 2, no case matches and analyseUrl is still null when
            // it is passed to loadUrl.
            switch (analyseType) {
                case 0:
                    // The query string is AppUtils.buildEncodedParams applied to the shop id.
                    // onConfirm builds the same three URLs, so a path change has to be made in
                    // both places.
                    analyseUrl = "https://fapp.analytics.example/echarts/creditanalysis?" + AppUtils.buildEncodedParams(shopId);
                    break;
                case 1:
                    analyseUrl = "https://fapp.analytics.example/echarts/qrdersourceanalysis?" + AppUtils.buildEncodedParams(shopId);
                    break;
                case 2:
                    analyseUrl = "https://fapp.analytics.example/echarts/deliveryorderanalysis?" + AppUtils.buildEncodedParams(shopId);
                    break;
                default:
                    break;
            }

            // 初始化webview
            initWebView();
            // 加载web数据
            webView.loadUrl(analyseUrl);
        }
    }

    /**
     * 初始化web view
     */
    private void initWebView() {
        // Shows the loading indicator as each page starts and hides it when the page finishes, so
        // reloads from onConfirm are covered too.
        webViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading("加载中...", false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        };
        // Both clients are installed before initData calls loadUrl, so the first page's start and
        // finish reach them.
        webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);//设置WebChromeClient类
        webView.setWebViewClient(webViewClient);//设置WebViewClient类
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setJavaScriptEnabled(true); //支持js
        // 多窗口
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置字符编码
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and the field cleared, so nothing further is loaded into it.
        if (webView != null) {
            // 销毁WebView
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only for a change made by touch, so the setChecked(false) call in
        // onDismissed does not reopen or re-close the dialog.
        if (buttonView.isPressed()) {
            switch (buttonView.getId()) {
                case R.id.cb_switch_shop:
                    // 选择店铺
                    if (isChecked) {
                        showStoreDialog();
                    } else {
                        dismissStoreDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // region 选择店铺dialog

    /**
     * 显示dialog
     */
    private void showStoreDialog() {
        // If no shops have loaded yet, the box stays checked and no dialog appears.
        if (shopList == null || shopList.size() <= 0)
            return;
        // dialog
        storeDialog = ChoiceAnalyseStoreDialog.newInstance(shopList);
        storeDialog.setListener(this);
        // The instance was just created, so isAdded is false and the dialog is shown under the tag
        // mStoreChoiceDialog.
        if (!storeDialog.isAdded()) {
            storeDialog.show(getSupportFragmentManager(), "mStoreChoiceDialog");
        } else {
            storeDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 关闭dialog
     */
    private void dismissStoreDialog() {
        if (storeDialog != null) {
            storeDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Dialog callback: ignores its shopId argument, closes the dialog and unchecks the box.
     */
    @Override
    public void onDismissed(String shopId) {
        // dismiss
        dismissStoreDialog();
        cbSwitchShop.setChecked(false);
    }

    /**
     * The label and shopId change first, so the URL below is built with the newly chosen id.
     */
    @Override
    public void onConfirm(ShopAnalyseListBean.ShopAnalyseData analyseData) {
        dismissStoreDialog();

        cbSwitchShop.setText(analyseData.shop_name);
        shopId = analyseData.id;

        // 重新获取url
        switch (analyseType) {
            // Uses the same mapping as initData; with an unknown type, analyseUrl keeps its
            // earlier value.
            case 0:
                analyseUrl = "https://fapp.analytics.example/echarts/creditanalysis?" + AppUtils.buildEncodedParams(shopId);
                break;
            case 1:
                analyseUrl = "https://fapp.analytics.example/echarts/qrdersourceanalysis?" + AppUtils.buildEncodedParams(shopId);
                break;
            case 2:
                analyseUrl = "https://fapp.analytics.example/echarts/deliveryorderanalysis?" + AppUtils.buildEncodedParams(shopId);
                break;
            default:
                break;
        }

        // 加载web数据
        webView.loadUrl(analyseUrl);
    }

    // endregion

    // region 网络请求

    /**
     * 加载店铺
     */
    private void loadShops() {
        ApiClient.getInstance().post("/cater/getshops", null, this, new JsonCallback<ShopAnalyseListBean>(ShopAnalyseListBean.class) {
            @Override
            public void onSuccess(Response<ShopAnalyseListBean> response) {
                // The response is ignored if the activity has been destroyed or the body is
                // missing, which leaves shopList as it was.
                if (!AnalyseFormActivity.this.destroyed && response != null && response.body() != null) {
                    ShopAnalyseListBean data = response.body();
                    // Only code 0 updates the list. A successful reply with no shops empties it,
                    // after which showStoreDialog does nothing.
                    if (data.code == 0) {
                        ArrayList<ShopAnalyseListBean.ShopAnalyseData> shops = data.data;
                        // 店铺
                        shopList.clear();
                        if (shops != null && shops.size() > 0) {
                            shopList.addAll(shops);
                        }
                    }
                }
            }
        });
    }

    // endregion

}
