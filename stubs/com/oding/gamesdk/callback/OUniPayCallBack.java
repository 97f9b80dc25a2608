package com.oding.gamesdk.callback;

/** Stand-in for the channel SDK's callback of the same name. */
public interface OUniPayCallBack {
    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();

    void onPayChecking();
}
