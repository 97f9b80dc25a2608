/*
 * Writes info-level lines under the fixed tag CSDK.
 */
package com.lanritra.basicprj.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "CSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
