/*
 * Posts the user name and access token to /cancelLogoff. There is no reader, so success reaches
 * the callback as status 1 with null data.
 */
package com.norlatro.layout.request;

import android.content.Context;

import com.norlatro.layout.callback.function.ActionCallBack;

/**
 * Withdraws the account's cancellation (log-off) application.
 */
public class CancelLogoffRequest extends BaseRequest {

    public CancelLogoffRequest(Context context) {
        super(context);
    }

    public void request(ActionCallBack callBack, String userName, String accessToken) {
        post("/cancelLogoff", fields("userName", userName, "accessToken", accessToken), null, callBack);
    }
}
