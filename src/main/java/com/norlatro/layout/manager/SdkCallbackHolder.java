/*
 * Singleton holding the game's LoginCallback so it can be reached after login. MixSDK.login
 * replaces it on each call, and it is null before the first.
 */
package com.norlatro.layout.manager;

import com.norlatro.layout.callback.LoginCallback;

public class SdkCallbackHolder {
    private static final SdkCallbackHolder instance = new SdkCallbackHolder();
    private LoginCallback loginCallback;

    public static SdkCallbackHolder getInstance() {
        return instance;
    }

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }
}
