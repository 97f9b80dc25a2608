package com.mchsdk.open;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the channel's sign-in and billing SDK. It agrees the protection dialog, finishes
 * init, signs in one account with a new token each time, logs out, takes role uploads and confirms
 * the exit dialog. Pay answers unpaid ("-1") unless a test sets paid. The public fields are what a
 * test may set or read: the next answers, the roles and orders it took, and the calls it had.
 */
public class MCApi {
    public String account = "mc10001";
    public int loginCode = 1;
    public String logoutCode = "1";
    public int exitCode = 1;
    public boolean paid = false;
    public final List<RoleInfo> roles = new CopyOnWriteArrayList<>();
    public final List<OrderInfo> orders = new CopyOnWriteArrayList<>();
    public final List<String> calls = new CopyOnWriteArrayList<>();

    private IGPUserObsv loginCallback;
    private LogoutCallback logoutCallback;

    public void setLoginCallback(IGPUserObsv callback) {
        loginCallback = callback;
    }

    public void initLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    public void initRealNameAuthenticationCallback(RealNameAuthenticationCallback callback) {
    }

    public void infoProtectionDialog(Activity activity, ProtocolCallBack callBack) {
        callBack.agreeFinish(1);
    }

    public void init(Activity activity, boolean landscape, IGPSDKInitObsv observer) {
        observer.onInitFinish(1);
    }

    public void agreeCollect() {
        calls.add("agreeCollect");
    }

    public void initApplication(Application application) {
        calls.add("initApplication");
    }

    public void startlogin(Activity activity) {
        boolean signedIn = loginCode == 1;
        loginCallback.onFinish(new GPUserResult(loginCode, signedIn ? account : null,
                signedIn ? UUID.randomUUID().toString() : null, signedIn ? "ext-" + account : null));
    }

    public void loginout(Activity activity) {
        logoutCallback.logoutResult(logoutCode);
    }

    public void uploadRole(RoleInfo roleInfo, UploadRoleCallBack callBack) {
        roles.add(roleInfo);
        callBack.onUploadComplete("1");
    }

    public void pay(Activity activity, OrderInfo orderInfo, PayCallback callback) {
        orders.add(orderInfo);
        callback.callback(paid ? "0" : "-1");
    }

    public void exitDialog(Activity activity, IGPExitObsv observer) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = exitCode;
        observer.onExitFinish(result);
    }

    public void startFloating(Activity activity) {
        calls.add("startFloating");
    }

    public void stopFloating(Activity activity) {
        calls.add("stopFloating");
    }

    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    public void onPause(Activity activity) {
        calls.add("onPause");
    }

    public void onStop(Activity activity) {
        calls.add("onStop");
    }

    public void onDestroy() {
        calls.add("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }
}
