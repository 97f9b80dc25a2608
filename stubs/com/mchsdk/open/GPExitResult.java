package com.mchsdk.open;

/** Stand-in for the channel SDK's exit result: 1 confirmed, 0 the dialog failed. */
public class GPExitResult {
    public int mResultCode;
}
