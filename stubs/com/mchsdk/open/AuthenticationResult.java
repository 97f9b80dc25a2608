package com.mchsdk.open;

/** Stand-in for the channel SDK's real-name result. */
public class AuthenticationResult {
    public int AgeStatus;
    public String UserBirthday;
}
