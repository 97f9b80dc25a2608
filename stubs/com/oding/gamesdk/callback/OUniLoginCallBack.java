package com.oding.gamesdk.callback;

import com.oding.gamesdk.model.params.OUniUserInfo;

/** Stand-in for the channel SDK's callback of the same name. */
public interface OUniLoginCallBack {
    void onLoginSuccess(OUniUserInfo userInfo);

    void onLoginFailed();

    void onLoginCanceled();
}
