/*
 * Static holder for one application context, written by setContext and read by background helpers;
 * getContext returns null until it is set.
 */
package com.tencent.open.utils;

import android.content.Context;

/**
 * The application context that the open SDK's background work uses; the game sets it at start.
 */
public class AppContext {
    private static Context context;

    public static void setContext(Context context) {
        // Stores the application context rather than the context passed in, so an Activity given
        // here is not kept alive.
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
