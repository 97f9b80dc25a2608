package com.mchsdk.open;

/** Stand-in for the channel SDK's callback of the same name. */
public interface ProtocolCallBack {
    void agreeFinish(int result);
}
