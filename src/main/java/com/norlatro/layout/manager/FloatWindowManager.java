/*
 * Singleton that adds one small orange text view to the window manager as an overlay, and can
 * remove it again. A non-null floatView is its only record that the button is shown. show does
 * nothing while a button is up, so repeated calls add nothing, and hide does nothing when no
 * button is up. The view is built on the application context, so it is not tied to one activity.
 */
package com.norlatro.layout.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The SDK's float button over the game, shown once signed in.
 */
public class FloatWindowManager {
    private static final FloatWindowManager instance = new FloatWindowManager();
    private WindowManager windowManager;
    private TextView floatView;

    public static FloatWindowManager getInstance() {
        return instance;
    }

    public void show(Context context) {
        if (floatView != null) {
            return;
        }
        Context app = context.getApplicationContext();
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        floatView = new TextView(app);
        floatView.setText("SDK");
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(Color.rgb(255, 136, 0));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pinned to the top-left corner; no other position is set.
        params.gravity = Gravity.START | Gravity.TOP;
        windowManager.addView(floatView, params);
    }

    public void hide() {
        if (floatView != null) {
            // Uses the same windowManager that added the view. Clearing floatView afterwards lets
            // show add a new one.
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    public boolean isShowing() {
        return floatView != null;
    }
}
