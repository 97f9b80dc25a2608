/*
 * Forwards WebView page events to optional interceptors, each kept in its own field and set or
 * cleared through package-private methods, and falls back to the stock WebViewClient behavior when
 * a field is null. Page start and finish go to the status interceptor. Network, HTTP and
 * main-frame load errors all end in one ErrorInterceptor.onErrorPage call carrying the failing
 * URL. Each callback reads its field at the moment the WebView calls it, so interceptors can be
 * swapped or removed at any time.
 */
package com.norlatro.layout.widget.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlatro.layout.widget.webview.impl.OverrideUrlImpl;
import com.norlatro.layout.widget.webview.interceptor.ErrorInterceptor;
import com.norlatro.layout.widget.webview.interceptor.ErrorSslInterceptor;
import com.norlatro.layout.widget.webview.interceptor.InterceptRequestInterceptor;
import com.norlatro.layout.widget.webview.interceptor.StatusInterceptor;
import com.ylwl.fixpatch.AntilazyLoad;

import java.net.HttpURLConnection;

public class YLWebViewClient extends WebViewClient {

    private ErrorInterceptor errorInterceptor;

    private StatusInterceptor statusInterceptor;

    private ErrorSslInterceptor errorSslInterceptor;

    private InterceptRequestInterceptor interceptRequestInterceptor;

    private OverrideUrlImpl overrideUrlImpl;

    public YLWebViewClient() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only leaves a
        // reference to AntilazyLoad in the constructor.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (statusInterceptor != null) {
            statusInterceptor.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (statusInterceptor != null) {
            statusInterceptor.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // From Android M on, WebView calls the request-based overload below, and its super call
        // forwards main-frame errors back into this method; returning here keeps one error from
        // reaching onErrorPage twice. Before M this overload is the only error callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        if (errorInterceptor != null) {
            errorInterceptor.onErrorPage(view, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Subresource failures, such as a missing image, are ignored, so only a page that failed
        // as a whole is reported.
        if (request.isForMainFrame()) {
            if (errorInterceptor != null) {
                errorInterceptor.onErrorPage(view, request.getUrl().toString());
            }
        }
    }

    @Override
    public void onReceivedHttpError(
            WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any status other than 200 counts, and this callback has no main-frame filter, so a
            // 404 for a stylesheet is reported too.
            if (errorResponse.getStatusCode() != HttpURLConnection.HTTP_OK) {
                // URLs containing this text are never reported, whatever their status.
                if(!request.getUrl().toString().contains("qidian.qq")) {
                    if (errorInterceptor != null) {
                        errorInterceptor.onErrorPage(view, request.getUrl().toString());
                    }
                }
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // A set SSL interceptor alone decides, through the handler, whether to proceed or cancel;
        // without one the default implementation cancels the load.
        if (errorSslInterceptor != null) {
            errorSslInterceptor.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (interceptRequestInterceptor != null) {
            WebResourceResponse response =
                    interceptRequestInterceptor.shouldInterceptRequest(view, request);
            // A null response means the interceptor passes on this request, so the default path
            // takes over and the WebView fetches it normally.
            return response == null ? super.shouldInterceptRequest(view, request) : response;
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (overrideUrlImpl != null) {
            // Only main-frame navigations reach the override; subframe navigations fall through to
            // super, which lets the WebView load them.
            if (request.isForMainFrame()) {
                return overrideUrlImpl.shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The legacy overload carries no frame information, so every URL goes to the override.
        if (overrideUrlImpl != null) {
            return overrideUrlImpl.shouldOverrideUrlLoading(view, url);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    //移除回调
    void removeErrorInterceptor() {
        errorInterceptor = null;
    }

    //移除回调
    void removeStatusInterceptor() {
        statusInterceptor = null;
    }

    //移除https证书失败回调
    void removeErrorSslInterceptor() {
        errorSslInterceptor = null;
    }

    //移除shouldInterceptRequest回调
    void removeInterceptRequestInterceptor() {
        interceptRequestInterceptor = null;
    }

    void removeOverrideUrlInterceptor() {
        overrideUrlImpl = null;
    }

    //移除所有的回调
    void removeAll() {
        // Order does not matter; each call only clears one field, after which that event gets
        // default WebViewClient behavior.
        removeErrorInterceptor();
        removeErrorSslInterceptor();
        removeOverrideUrlInterceptor();
        removeStatusInterceptor();
        removeInterceptRequestInterceptor();
    }

    void setErrorInterceptor(ErrorInterceptor errorInterceptor) {
        this.errorInterceptor = errorInterceptor;
    }

    void setStatusInterceptor(StatusInterceptor statusInterceptor) {
        this.statusInterceptor = statusInterceptor;
    }

    void setErrorSslInterceptor(ErrorSslInterceptor errorSslInterceptor) {
        this.errorSslInterceptor = errorSslInterceptor;
    }

    void setInterceptRequestInterceptor(InterceptRequestInterceptor interceptRequestInterceptor) {
        this.interceptRequestInterceptor = interceptRequestInterceptor;
    }

    void setOverrideUrlInterceptor(OverrideUrlImpl overrideUrlImpl) {
        this.overrideUrlImpl = overrideUrlImpl;
    }
}
