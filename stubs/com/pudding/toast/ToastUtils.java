package com.pudding.toast;

import android.app.Application;
import android.widget.Toast;

/**
 * Stand-in for the toast library: a plain short Toast on the application given to init.
 */
public class ToastUtils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        if (application != null) {
            Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        }
    }
}
