/*
 * A PendingRequest that posts the account and password to /passwordLogin, reusing the same form on
 * every request call.
 */
package com.norlatro.layout.request;

import android.content.Context;

public class PasswordLoginRequest extends PendingRequest {

    public PasswordLoginRequest(Context context, String account, String password) {
        super(context, "/passwordLogin", fields("account", account, "password", password));
    }
}
