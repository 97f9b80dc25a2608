/*
 * Clears the stored user data and notice in LoginSession, then answers 1 with null data at once on
 * the calling thread. The signed-in users and the config are kept.
 */
package com.norlatro.layout.util;

import android.content.Context;

import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.data.LoginSession;

/**
 * Drops what was kept for the last account when another one signs in.
 */
public class AccountUtil {

    public static void clearAccountCache(Context context, ActionCallBack callBack) {
        LoginSession.setUserData(null);
        LoginSession.setNotice(null);
        if (callBack != null) {
            callBack.onActionResult(1, null);
        }
    }
}
