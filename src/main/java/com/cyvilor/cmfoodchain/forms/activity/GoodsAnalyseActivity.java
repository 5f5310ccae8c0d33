/*
 * Shows shop analysis charts in a WebView for the logged-in shop and lets the user switch between
 * three chart kinds. initData sets the label to the store view, configures the WebView and loads
 * the store chart, with the shop id appended as encoded query parameters. Checking the box by
 * touch opens a dialog. When onWaySelected is called, it sets the label, builds the chosen chart's
 * URL, reloads the page and unchecks the box. The shop itself never changes here.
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
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.dialog.GoodsAnalyseWayDialog;
import com.cyvilor.cmfoodchain.utils.AppUtils;

/**
 * 商品分析
 */
public class GoodsAnalyseActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, GoodsAnalyseWayDialog.OnWaySelectedListener {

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
     * Set once from the login data's suid and used in every chart URL.
     */
    private String shopId;
    private String analyseUrl;

    private GoodsAnalyseWayDialog wayDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_analyse;
    }

    @Override
    protected void initData() {
        // 返回
        titleBackIv.setOnClickListener(this);

        // 初始化店铺
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();

        // With no login data, the WebView is neither configured nor loaded.
        if (loginData != null) {
            // 店铺id
            shopId = loginData.suid;
            cbSwitchShop.setText("门店分析");
            cbSwitchShop.setOnCheckedChangeListener(this);

            // 初始化webview
            initWebView();

            // 门店分析
            analyseUrl = "https://fapp.analytics.example/echarts/storesanalysis?" + AppUtils.buildEncodedParams(shopId);

            // 加载web数据
            webView.loadUrl(analyseUrl);
        }
    }

    /**
     * 初始化web view
     */
    private void initWebView() {
        // Shows the loading indicator when each page starts and hides it when the page finishes,
        // covering the first load and every reload from onWaySelected.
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
        // initWebView runs before initData's loadUrl, so the first page's callbacks reach these
        // clients.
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
        // The WebView is destroyed and the field cleared when the activity goes away.
        if (webView != null) {
            // 销毁WebView
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out the setChecked(false) calls made in onWaySelected, so they do not
        // reopen the dialog.
        if (buttonView.isPressed()) {
            switch (buttonView.getId()) {
                // Only a checked state opens the dialog; an uncheck by touch has no case and
                // leaves any open dialog in place.
                case R.id.cb_switch_shop:
                    // 选择分析类型
                    if (isChecked) {
                        showWayDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // region 选择分析类型 dialog

    /**
     * 显示dialog
     */
    private void showWayDialog() {
        // Any earlier dialog is closed before a new one is created, so at most one instance is
        // tracked.
        if (wayDialog != null) {
            wayDialog.dismissAllowingStateLoss();
        }

        wayDialog = new GoodsAnalyseWayDialog();
        // The new instance is not added yet, so it is shown under the tag mGoodsAnalyseWayDialog.
        if (!wayDialog.isAdded()) {
            wayDialog.show(getSupportFragmentManager(), "mGoodsAnalyseWayDialog");
        } else {
            wayDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Each chart case follows the same order: set the label, build the URL from its fixed path
     * plus buildEncodedParams(shopId), reload, then uncheck. For example, WAY_GOODS loads the
     * commodityanalysis page for the same shop.
     */
    @Override
    public void onWaySelected(int wayId) {
        // WAY_NONE only unchecks the box, and other ids are ignored.
        switch (wayId) {
            case GoodsAnalyseWayDialog.WAY_CATEGORY:
                // 分类分析
                cbSwitchShop.setText("分类分析");
                analyseUrl = "https://fapp.analytics.example/echarts/classificationanalysis?" + AppUtils.buildEncodedParams(shopId);
                // 加载web数据
                webView.loadUrl(analyseUrl);
                cbSwitchShop.setChecked(false);
                break;
            case GoodsAnalyseWayDialog.WAY_STORE:
                cbSwitchShop.setText("门店分析");
                // 门店分析
                analyseUrl = "https://fapp.analytics.example/echarts/storesanalysis?" + AppUtils.buildEncodedParams(shopId);
                // 加载web数据
                webView.loadUrl(analyseUrl);
                cbSwitchShop.setChecked(false);
                break;
            case GoodsAnalyseWayDialog.WAY_GOODS:
                cbSwitchShop.setText("商品分析");
                // 商品分析
                analyseUrl = "https://fapp.analytics.example/echarts/commodityanalysis?" + AppUtils.buildEncodedParams(shopId);
                // 加载web数据
                webView.loadUrl(analyseUrl);
                cbSwitchShop.setChecked(false);
                break;
            case GoodsAnalyseWayDialog.WAY_NONE:
                cbSwitchShop.setChecked(false);
                break;
            // An unknown id leaves the label, the page and the checked state unchanged.
            default:
                break;
        }
    }

    // endregion


}
