package com.mchsdk.open;

/** Stand-in for the channel SDK's callback of the same name. */
public interface PayCallback {
    void callback(String code);
}
