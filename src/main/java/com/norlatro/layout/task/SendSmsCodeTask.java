/*
 * Posts the phone to /smsCode with the type bind or register. There is no reader, so success gives
 * status 1 with null data, and a refusal toasts the server's message.
 */
package com.norlatro.layout.task;

import android.content.Context;

import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.request.BaseRequest;

/**
 * Has the server send an SMS code to a phone, to register it or to bind it to the account.
 */
public class SendSmsCodeTask extends BaseRequest {

    public SendSmsCodeTask(Context context) {
        super(context);
    }

    public void send(String phone, boolean forBinding, ActionCallBack callBack) {
        post("/smsCode", fields("phone", phone, "type", forBinding ? "bind" : "register"), null, callBack);
    }
}
