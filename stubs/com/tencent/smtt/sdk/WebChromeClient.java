package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 WebChromeClient: a system android.webkit.WebChromeClient whose
 * progress calls are handed on to the X5 form (taking the X5 WebView) that the app overrides.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        onProgressChanged((WebView) view, newProgress);
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
