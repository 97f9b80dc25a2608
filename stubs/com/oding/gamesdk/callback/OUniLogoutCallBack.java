package com.oding.gamesdk.callback;

/** Stand-in for the channel SDK's callback of the same name. */
public interface OUniLogoutCallBack {
    void onSwitch();

    void onLogoutSuccess();

    void onLogoutFail();
}
