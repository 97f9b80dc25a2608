/*
 * Hooks for a page's file input in two forms: a multi-file callback with the chooser parameters,
 * and a single-Uri callback with plain accept-type and capture strings.
 */
package com.norlatro.layout.widget.webview.interceptor;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * A page's file input: the chosen file goes to the callback, or null when none was chosen.
 */
public interface FileChooserInterceptor {
    void onShowFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams);

    void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
}
