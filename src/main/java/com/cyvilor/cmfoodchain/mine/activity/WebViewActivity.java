/*
 * Shows a web page whose address comes from the launching intent, with the title bar following the
 * page title and a progress bar tracking the load. When the intent's download flag is set, the
 * next link the page navigates to goes to ApkDownloader and the screen closes, but only once the
 * write-storage request with code 10 has been granted. The permission callback and the web client
 * share the permissionGranted flag. A link tapped before that grant arrives loads in the web view
 * as usual.
 */
package com.cyvilor.cmfoodchain.mine.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.utils.ApkDownloader;
import com.yanzhenjie.permission.Permission;

import java.util.List;

public class WebViewActivity extends BaseTitleActivity {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.view_line)
    View viewLine;
    private String loadUrl;
    private boolean downloadJump; // 是否点击下载apk
    private boolean permissionGranted; // 是否获取到读写权限

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Extras are read before any view setup because the divider visibility and the download
        // branch in shouldOverrideUrlLoading both depend on downloadJump.
        downloadJump = intent.getBooleanExtra("download_jump", false);
        loadUrl = intent.getStringExtra("load_url");
        if (downloadJump) {
            viewLine.setVisibility(View.GONE);
            // 请求码10：读写权限
            requestPermission(10, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
        // This request is sent on every launch. onPermissionsGranted ignores code 101, so a grant
        // here never sets permissionGranted.
        requestPermission(101, Permission.STORAGE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load the url itself. Returning true after
                // starting the download stops the navigation, and finish closes the screen.
                boolean rv = false;
                if (downloadJump && permissionGranted) {
                    ApkDownloader.download(getApplicationContext(), url, "示例商家+", "exampleshop.apk");
                    finish();
                    rv = true;
                }
                return rv;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the load stop on any certificate error instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the bar once loading ends; onProgressChanged shows it again on the next
                // load.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The null check covers the case where unbind has already cleared the bound field.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        // An empty or missing load_url leaves the web view blank.
        if (!TextUtils.isEmpty(loadUrl)) webView.loadUrl(loadUrl);
    }

    @Override
    protected void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 10, the write-storage request made in download mode, turns on the
        // download path.
        if (requestCode == 10) {
            permissionGranted = true;
        }
    }
}
