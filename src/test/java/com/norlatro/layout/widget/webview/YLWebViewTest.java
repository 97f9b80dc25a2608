/*
 * Checks YLWebView's WebViewClient and WebChromeClient by calling their callbacks directly with
 * hand-built arguments instead of loading pages. request, status and accepting build the smallest
 * WebResourceRequest, WebResourceResponse and FileChooserParams those callbacks read. Each test
 * gets a new Activity and view, and seen records in order which interceptor or handler ran, so one
 * list assertion checks both what was passed on and what was dropped.
 */
package com.norlatro.layout.widget.webview;

import static com.norlatro.layout.DialogViews.click;
import static com.norlatro.layout.DialogViews.showing;
import static com.norlatro.layout.DialogViews.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.norlatro.layout.widget.webview.interceptor.StatusInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YLWebViewTest {
    private final List<String> seen = new ArrayList<>();
    private Activity activity;
    private YLWebView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new YLWebView(activity);
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static WebResourceResponse status(int code) {
        // A non-empty reason phrase is passed because WebResourceResponse rejects an empty one
        // when a status code is given.
        return new WebResourceResponse("text/html", "UTF-8", code, "status", null, new ByteArrayInputStream(new byte[0]));
    }

    @Test
    public void pageStatusAndErrorsReachTheirInterceptorsUntilRemoved() {
        // client is the WebViewClient the view created, reachable here because the test shares its
        // package.
        YLWebViewClient client = view.client;
        view.setStatusInterceptor(new StatusInterceptor() {
            public void onPageStarted(WebView v, String url, Bitmap favicon) { seen.add("started " + url); }
            public void onPageFinished(WebView v, String url) { seen.add("finished " + url); }
        });
        view.setErrorInterceptor((v, url) -> seen.add("error " + url));
        view.setErrorSslInterceptor((v, handler, error) -> seen.add("ssl"));
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "host lookup"; }
        };
        client.onPageStarted(view, "https://a.test/", null);
        client.onPageFinished(view, "https://a.test/");
        client.onReceivedError(view, request("https://a.test/", true), error);
        // Not expected in seen: network errors are passed on only for the main frame.
        client.onReceivedError(view, request("https://a.test/frame", false), error);
        // An HTTP error is passed on even for a sub-resource such as this image, as "error" plus
        // its url.
        client.onReceivedHttpError(view, request("https://a.test/img.png", false), status(404));
        // Expected to be dropped: this host's 500 is not passed on, and neither is the 200 after
        // it.
        client.onReceivedHttpError(view, request("https://qidian.qq.com/chat", true), status(500));
        client.onReceivedHttpError(view, request("https://a.test/ok", true), status(200));
        // Null handler and error: the test passes only if the client gives them to the SSL
        // interceptor without using them itself.
        client.onReceivedSslError(view, null, null);
        // After this, callbacks reach no interceptor, so the second page's calls below add nothing
        // to seen.
        view.removeAllInterceptors();
        client.onPageStarted(view, "https://b.test/", null);
        client.onReceivedError(view, request("https://b.test/", true), error);
        assertEquals(List.of("started https://a.test/", "finished https://a.test/", "error https://a.test/",
                "error https://a.test/img.png", "ssl"), seen);
    }

    @Test
    public void aCertificateErrorWithNoInterceptorIsCancelled() {
        // With no SSL interceptor set, the client calls cancel on the handler and never proceed.
        view.client.onReceivedSslError(view, new SslErrorHandler() {
            public void proceed() { seen.add("proceed"); }
            public void cancel() { seen.add("cancel"); }
        }, null);
        assertEquals(List.of("cancel"), seen);
    }

    @Test
    public void linksTheWebViewCannotShowOpenWithAnIntent() {
        ShadowActivity shadow = shadowOf(activity);
        // Non-web schemes are started as ACTION_VIEW activities with the url as data and return
        // true, through both overloads; https returns false and starts nothing, leaving the page
        // to the WebView.
        assertTrue(view.client.shouldOverrideUrlLoading(view, request("tel:10086", true)));
        assertEquals(Uri.parse("tel:10086"), shadow.getNextStartedActivity().getData());
        assertTrue(view.client.shouldOverrideUrlLoading(view, "mailto:help@taro.test"));
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
        assertTrue(view.client.shouldOverrideUrlLoading(view, "taro://pay?id=1"));
        assertEquals("taro", shadow.getNextStartedActivity().getData().getScheme());
        assertFalse(view.client.shouldOverrideUrlLoading(view, request("https://a.test/", true)));
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void requestsTheInterceptorAnswersGetItsResponse() {
        WebResourceResponse own = status(200);
        // A null from the interceptor makes the client return null, which lets the WebView load
        // the request itself.
        view.setInterceptRequestInterceptor((v, request) -> request.getUrl().getPath().equals("/own") ? own : null);
        assertSame(own, view.client.shouldInterceptRequest(view, request("https://a.test/own", true)));
        assertNull(view.client.shouldInterceptRequest(view, request("https://a.test/other", true)));
    }

    private WebChromeClient.FileChooserParams accepting(String type) {
        return new WebChromeClient.FileChooserParams() {
            public String[] getAcceptTypes() { return new String[]{type}; }
            public int getMode() { return MODE_OPEN; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Test
    public void fileInputsPickAPhotoOrAFileOrCancel() throws Exception {
        // The chrome client is the one YLWebView installed, read back through its Robolectric
        // shadow.
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        chrome.onShowFileChooser(view, answers::add, accepting("image/*"));
        assertTrue(showing("从相册选择"));
        click("从相册选择");
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("image/*", picker.intent.getType());
        Uri photo = Uri.parse("content://media/external/images/1");
        // The picker's result reaches the file callback through the activity, as a one-element
        // array holding the picked uri.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, answers.get(0));

        chrome.onShowFileChooser(view, answers::add, accepting("image/*"));
        // Cancelling the dialog still answers the callback, with null; WebView expects every file
        // chooser callback to be answered once.
        click("取消");
        waitFor(() -> answers.size() == 2);
        assertNull(answers.get(1));

        chrome.onShowFileChooser(view, answers::add, accepting("application/pdf"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("*/*", picker.intent.getType());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(answers.get(2));
    }
}
