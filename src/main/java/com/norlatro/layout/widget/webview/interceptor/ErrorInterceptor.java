/*
 * Lets the host react when the web view could not display the page at the given URL.
 */
package com.norlatro.layout.widget.webview.interceptor;

import android.webkit.WebView;

/**
 * A page could not be shown: a main-frame error or an HTTP status other than 200.
 */
public interface ErrorInterceptor {
    void onErrorPage(WebView view, String url);
}
