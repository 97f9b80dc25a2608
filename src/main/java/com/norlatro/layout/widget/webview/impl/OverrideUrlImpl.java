/*
 * Returns false to let the web view load a link itself, and true when the link has been handled
 * here.
 */
package com.norlatro.layout.widget.webview.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * Leaves http(s) links to the web view and opens any other link (tel:, mailto:, an app's scheme)
 * with an intent, since the web view cannot show it.
 */
public class OverrideUrlImpl {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK because the view's context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // True even when no app can open the link, so the web view never tries to load it.
        return true;
    }
}
