package com.mchsdk.open;

/** Stand-in for the channel SDK's entry point. */
public class MCApiFactory {
    private static final MCApi api = new MCApi();

    public static MCApi getMCApi() {
        return api;
    }
}
