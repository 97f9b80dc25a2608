/*
 * Base for the SDK's dialogs, built without layout files. The constructor installs a vertical
 * LinearLayout as the content view. Each add method creates one widget with the stored context,
 * appends it below the earlier ones and returns it, so callers can read or change it. Subclasses
 * build their screens through these calls, so call order is display order.
 */
package com.norlatro.layout.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatro.layout.widget.webview.YLWebView;

/**
 * The SDK's dialogs: a column of views, built in code, on a light background.
 */
public class BaseDialog extends Dialog {
    public final LinearLayout mContentView;
    /**
     * The context passed in is kept, so widgets and the page are built with it rather than with
     * the dialog's own context.
     */
    private final Context baseContext;

    public BaseDialog(Context context) {
        super(context);
        baseContext = context;
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not dp, so it looks smaller on dense screens.
        mContentView.setPadding(32, 32, 32, 32);
        mContentView.setBackgroundColor(Color.WHITE);
        setContentView(mContentView);
    }

    public Context getBaseContext() {
        return baseContext;
    }

    public TextView addText(CharSequence text) {
        TextView view = new TextView(baseContext);
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        mContentView.addView(view);
        return view;
    }

    public EditText addInput(String hint, String text) {
        EditText view = new EditText(baseContext);
        view.setHint(hint);
        view.setText(text);
        mContentView.addView(view);
        return view;
    }

    /** A page of the SDK, shown in its web view; the context must be an activity. */
    public YLWebView addPage(String url) {
        // The cast throws ClassCastException when the dialog was built with a context that is not
        // an Activity.
        YLWebView page = new YLWebView((Activity) baseContext);
        page.loadUrl(url);
        // Full width and a fixed 600 pixels high.
        mContentView.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
        return page;
    }

    public CheckBox addCheck(String label) {
        CheckBox view = new CheckBox(baseContext);
        view.setText(label);
        mContentView.addView(view);
        return view;
    }

    public Button addButton(String label, View.OnClickListener listener) {
        Button view = new Button(baseContext);
        view.setText(label);
        view.setOnClickListener(listener);
        mContentView.addView(view);
        return view;
    }
}
