/*
 * Both calls read the answer's data into a RealNameVerifiedInfo. request only looks up the state
 * by user name, while submit also sends the typed name and id number, as DialogManager's real-name
 * dialog does.
 */
package com.norlatro.layout.request;

import android.content.Context;

import com.norlatro.layout.bean.RealNameVerifiedInfo;
import com.norlatro.layout.callback.function.ActionCallBack;

/**
 * The account's real-name state (a RealNameVerifiedInfo), and the player's real name sent for it.
 */
public class RealNameRequest extends BaseRequest {

    public RealNameRequest(Context context) {
        super(context);
    }

    public void request(ActionCallBack callBack, String userName) {
        post("/realName", fields("userName", userName), as(RealNameVerifiedInfo.class), callBack);
    }

    public void submit(ActionCallBack callBack, String userName, String realName, String idNumber) {
        post("/realNameSubmit", fields("userName", userName, "realName", realName, "idNumber", idNumber),
                as(RealNameVerifiedInfo.class), callBack);
    }
}
