package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/**
 * Stand-in for the Tencent X5 WebResourceResponse: the system android.webkit.WebResourceResponse,
 * so what an X5 WebViewClient returns goes to the system web view as it is.
 */
public class WebResourceResponse extends android.webkit.WebResourceResponse {

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
