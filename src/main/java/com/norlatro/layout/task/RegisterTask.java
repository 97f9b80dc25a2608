/*
 * Wraps one /register PendingRequest carrying the account, password and code, sent without captcha
 * fields. The last request is kept so that cancel can drop its answer.
 */
package com.norlatro.layout.task;

import android.content.Context;

import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.PendingRequest;

/**
 * Registers an account, with the SMS code when it is a phone number; the answer is a log-in's.
 */
public class RegisterTask {
    private final Context context;
    private PendingRequest request;

    public RegisterTask(Context context) {
        this.context = context;
    }

    public void register(String account, String password, String smsCode, ActionCallBack callBack) {
        // Each call replaces the kept request, so cancel reaches only the latest one.
        request = new PendingRequest(context, "/register",
                BaseRequest.fields("account", account, "password", password, "code", smsCode));
        request.request(callBack, null, null);
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }
}
