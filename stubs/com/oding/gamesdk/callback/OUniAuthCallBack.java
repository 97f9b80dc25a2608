package com.oding.gamesdk.callback;

/** Stand-in for the channel SDK's callback of the same name. */
public interface OUniAuthCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
