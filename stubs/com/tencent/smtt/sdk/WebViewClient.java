package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Stand-in for the Tencent X5 WebViewClient: a system android.webkit.WebViewClient whose calls
 * are handed on to the X5 forms (taking the X5 WebView) that the app overrides.
 */
public class WebViewClient extends android.webkit.WebViewClient {

    /**
     * The X5 client is not an android.webkit.WebViewClient, but this stub is one, so it casts each
     * system callback's view to the X5 WebView and hands the call to the X5 overload.
     */
    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return shouldOverrideUrlLoading((WebView) view, url);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
        return shouldInterceptRequest((WebView) view, url);
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    @Override
    public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
        doUpdateVisitedHistory((WebView) view, url, isReload);
    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        onPageFinished((WebView) view, url);
    }

    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        onReceivedError((WebView) view, errorCode, description, failingUrl);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
