/*
 * A WebView built for an activity, with JavaScript on and one YLWebViewClient that stays in place
 * for all interceptor changes; the setters only pass interceptors to that client. The client
 * starts with OverrideUrlImpl for link handling. File inputs from the page go to a FileChooserImpl
 * made with the same activity, which both the newer and the older chooser callbacks use.
 */
package com.norlatro.layout.widget.webview;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norlatro.layout.widget.webview.impl.FileChooserImpl;
import com.norlatro.layout.widget.webview.impl.OverrideUrlImpl;
import com.norlatro.layout.widget.webview.interceptor.ErrorInterceptor;
import com.norlatro.layout.widget.webview.interceptor.ErrorSslInterceptor;
import com.norlatro.layout.widget.webview.interceptor.InterceptRequestInterceptor;
import com.norlatro.layout.widget.webview.interceptor.StatusInterceptor;

/**
 * The SDK's web view: YLWebViewClient with the link handling, and file inputs handed to
 * FileChooserImpl.
 */
public class YLWebView extends WebView {
    /**
     * Package-visible and final, so code in this package reaches the same client the view uses.
     */
    final YLWebViewClient client = new YLWebViewClient();

    public YLWebView(Activity activity) {
        super(activity);
        getSettings().setJavaScriptEnabled(true);
        client.setOverrideUrlInterceptor(new OverrideUrlImpl());
        setWebViewClient(client);
        // Made once per view, so both chooser callbacks share one instance.
        final FileChooserImpl fileChooser = new FileChooserImpl(activity);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                fileChooser.onShowFileChooser(callback, params);
                // Returning true tells the WebView that the callback will be answered;
                // FileChooserImpl must then answer it, even with null, before the page can open
                // another chooser.
                return true;
            }

            // Called by web views before Android 5.0.
            public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                fileChooser.openFileChooser(callback, acceptType, capture);
            }
        });
    }

    public void setErrorInterceptor(ErrorInterceptor interceptor) {
        client.setErrorInterceptor(interceptor);
    }

    public void setStatusInterceptor(StatusInterceptor interceptor) {
        client.setStatusInterceptor(interceptor);
    }

    public void setErrorSslInterceptor(ErrorSslInterceptor interceptor) {
        client.setErrorSslInterceptor(interceptor);
    }

    public void setInterceptRequestInterceptor(InterceptRequestInterceptor interceptor) {
        client.setInterceptRequestInterceptor(interceptor);
    }

    /** Removes every interceptor, the link handling too, so that the default behaviour applies. */
    public void removeAllInterceptors() {
        client.removeAll();
    }
}
