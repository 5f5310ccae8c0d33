/*
 * Wires the web view, progress bar and divider of WebViewActivity to the views with matching ids,
 * on top of the title-bar bindings of the base class, and releases them again in unbind.
 */
package com.cyvilor.cmfoodchain.mine.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class WebViewActivity_ViewBinding extends BaseTitleActivity_ViewBinding {

    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target, View view) {
        super(target, view);
        this.target = target;
        // Each lookup finds the view by id and casts it. The quoted field name is used in the
        // error text when the view is absent.
        target.webView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.viewLine = Utils.findRequiredView(view, R.id.view_line, "field 'viewLine'");
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind call fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.webView = null;
        target.progressBar = null;
        target.viewLine = null;
        // Base-class bindings are released after this class's own fields.
        super.unbind();
    }
}
