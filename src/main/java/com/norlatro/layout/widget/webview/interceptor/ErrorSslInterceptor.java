/*
 * A single hook for a certificate failure; the implementation holds the handler and settles that
 * load by answering it.
 */
package com.norlatro.layout.widget.webview.interceptor;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * Decides on a certificate error: proceed or cancel through the handler.
 */
public interface ErrorSslInterceptor {
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
}
