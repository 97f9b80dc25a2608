/*
 * Entry point for the game. login records the activity and the callback, sets up toasts, then asks
 * ServiceLauncher for the config, and opens the login dialog through LoginSession only when that
 * request answers status 1. logoutAccount clears both stored users and hides the float button. It
 * then reopens login on the activity from the last login call, so the reopen happens only after
 * login has been called at least once.
 */
package com.norlatro.layout.main;

import android.app.Activity;

import com.norlatro.layout.callback.LoginCallback;
import com.norlatro.layout.data.LoginSession;
import com.norlatro.layout.manager.FloatWindowManager;
import com.norlatro.layout.manager.SdkCallbackHolder;
import com.norlatro.layout.manager.ServiceLauncher;
import com.pudding.toast.ToastUtils;

/**
 * What the game calls to log in and out.
 */
public class MixSDK {
    /**
     * Set by login and read by logoutAccount; null until the first login, and replaced by each
     * later one.
     */
    private static Activity loginActivity;

    /**
     * Loads the config from the log-in server, then opens the login dialog on the activity. When the
     * config can't be read, the game hears onLoginCancel and may call login again.
     */
    public static void login(Activity activity, LoginCallback callback) {
        loginActivity = activity;
        ToastUtils.init(activity.getApplication());
        SdkCallbackHolder.getInstance().setLoginCallback(callback);
        ServiceLauncher.getInstance().requestUserConfig(activity, (status, data) -> {
            if (status == 1) {
                LoginSession.openLogin(activity);
            } else {
                callback.onLoginCancel();
            }
        });
    }

    public static Activity getLoginActivity() {
        return loginActivity;
    }

    /**
     * Signs the user out and opens the login dialog again.
     */
    public static void logoutAccount() {
        LoginSession.setUserInfo(null);
        LoginSession.setJuheUserInfo(null);
        FloatWindowManager.getInstance().hide();
        if (loginActivity != null) {
            LoginSession.openLogin(loginActivity);
        }
    }
}
