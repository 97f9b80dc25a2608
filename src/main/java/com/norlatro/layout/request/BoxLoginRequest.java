/*
 * A PendingRequest that posts the box token and account to /boxLogin; call request to send it.
 */
package com.norlatro.layout.request;

import android.content.Context;

public class BoxLoginRequest extends PendingRequest {

    public BoxLoginRequest(Context context, String boxToken, String account) {
        super(context, "/boxLogin", fields("boxToken", boxToken, "account", account));
    }
}
