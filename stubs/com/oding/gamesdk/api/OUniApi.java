package com.oding.gamesdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oding.gamesdk.callback.OUniAuthCallBack;
import com.oding.gamesdk.callback.OUniExitCallBack;
import com.oding.gamesdk.callback.OUniLoginCallBack;
import com.oding.gamesdk.callback.OUniLogoutCallBack;
import com.oding.gamesdk.callback.OUniPayCallBack;
import com.oding.gamesdk.model.params.OUniPayParams;
import com.oding.gamesdk.model.params.OUniRoleInfo;
import com.oding.gamesdk.model.params.OUniUserInfo;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the channel's sign-in and billing SDK used by TianMu. It authorises, signs in one
 * account with a new token each time, logs out, takes role reports and confirms exit. Pay answers
 * unpaid unless a test sets paid. The public fields are what a test may set or read.
 */
public class OUniApi {
    public static String account = "ouni2001";
    /** The next log-in's answer: "success", "fail" or "cancel". */
    public static String nextLogin = "success";
    public static boolean paid = false;
    public static final List<OUniRoleInfo> roles = new CopyOnWriteArrayList<>();
    public static final List<OUniPayParams> payments = new CopyOnWriteArrayList<>();
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static OUniLogoutCallBack logoutCallBack;
    private static String userName;

    public static void onCreate(Activity activity) {
        calls.add("onCreate");
    }

    public static void auth(Activity activity, Object params, OUniAuthCallBack callBack) {
        callBack.onAuthSuccess();
    }

    public static void registerLogoutCallBack(OUniLogoutCallBack callBack) {
        logoutCallBack = callBack;
    }

    public static boolean isLogin() {
        return userName != null;
    }

    public static String getUserName() {
        return userName;
    }

    public static void login(Activity activity, OUniLoginCallBack callBack) {
        if ("fail".equals(nextLogin)) {
            callBack.onLoginFailed();
        } else if ("cancel".equals(nextLogin)) {
            callBack.onLoginCanceled();
        } else {
            userName = account;
            callBack.onLoginSuccess(new OUniUserInfo(account, UUID.randomUUID().toString()));
        }
    }

    public static void logoutAccount() {
        userName = null;
        if (logoutCallBack != null) {
            logoutCallBack.onLogoutSuccess();
        }
    }

    public static void pay(Activity activity, OUniPayParams params, OUniPayCallBack callBack) {
        payments.add(params);
        if (paid) {
            callBack.onPaySuccess();
        } else {
            callBack.onPayFailed();
        }
    }

    public static void setUserGameRole(Context context, String user, OUniRoleInfo roleInfo) {
        roles.add(roleInfo);
    }

    public static void exit(Context context, OUniExitCallBack callBack) {
        callBack.onExit();
    }

    public static void onResume(Activity activity) {
        calls.add("onResume");
    }

    public static void onPause(Activity activity) {
        calls.add("onPause");
    }

    public static void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    public static void onStart(Activity activity) {
        calls.add("onStart");
    }

    public static void onStop(Activity activity) {
        calls.add("onStop");
    }

    public static void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        calls.add("onNewIntent");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }
}
