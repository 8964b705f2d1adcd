/*
 * Shows the web page whose URL arrives in the WEB_ACTIVITY extra. JavaScript and DOM storage are
 * enabled, and a plain WebViewClient keeps link clicks inside this WebView. A chrome client drives
 * the progress bar and copies each page title into the header. The back key first walks the
 * WebView history and closes the screen only when there is nothing left to go back to, while the
 * title-bar arrow closes it at once.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.common.AppConstants;

/**
 * 网页：打开活动或广告的链接（web_activity）
 */
public class WebViewActivity extends BaseActivity {

    private WebView webview;
    private ProgressBar pb_state;
    private TextView tv_title;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_webview, null);
    }

    @Override
    protected void initData() {
        super.initData();
        webview = (WebView) findView(R.id.webview);
        pb_state = (ProgressBar) findView(R.id.pb_state);
        tv_title = (TextView) findView(R.id.tv_title);
        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Without a WebViewClient, link clicks would be handed out of this view; the default one
        // loads them here.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb_state.setProgress(newProgress);
                // The bar hides at 100 and shows again for any lower value, so it reappears on
                // every new navigation.
                pb_state.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                tv_title.setText(title);
            }
        });
        webview.loadUrl(getIntent().getStringExtra(AppConstants.WEB_ACTIVITY));
    }

    /**
     * 网页能后退时先后退
     */
    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // This frees the WebView's resources, so the WebView must not be touched after this call.
        webview.destroy();
        super.onDestroy();
    }
}
