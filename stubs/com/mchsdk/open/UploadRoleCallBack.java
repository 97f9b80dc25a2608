package com.mchsdk.open;

/** Stand-in for the channel SDK's callback of the same name. */
public interface UploadRoleCallBack {
    void onUploadComplete(String code);
}
