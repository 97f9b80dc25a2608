/*
 * A PendingRequest that posts a token and account to /tokenLogin and is answered like any other
 * log-in.
 */
package com.norlatro.layout.request;

import android.content.Context;

public class ThirdPartyLoginRequest extends PendingRequest {

    public ThirdPartyLoginRequest(Context context, String token, String account) {
        super(context, "/tokenLogin", fields("token", token, "account", account));
    }
}
