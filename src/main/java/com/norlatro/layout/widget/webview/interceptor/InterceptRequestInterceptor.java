/*
 * One method is called with each resource request and its web view; its return value decides what
 * supplies that response.
 */
package com.norlatro.layout.widget.webview.interceptor;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Answers a request itself, or returns null to let the web view load it.
 */
public interface InterceptRequestInterceptor {
    WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);
}
