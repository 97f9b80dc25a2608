/*
 * Posts the type number as text to /agreement. On status 1 the callback gets an AgreementInfo
 * built from the answer's data, the type DialogManager.showAgreementDialog takes.
 */
package com.norlatro.layout.request;

import android.content.Context;

import com.norlatro.layout.bean.AgreementInfo;
import com.norlatro.layout.callback.function.ActionCallBack;

/**
 * The user agreement and privacy policy of the given type, as an AgreementInfo.
 */
public class AgreementRequest extends BaseRequest {

    public AgreementRequest(Context context) {
        super(context);
    }

    public void request(ActionCallBack callBack, int type) {
        post("/agreement", fields("type", String.valueOf(type)), as(AgreementInfo.class), callBack);
    }
}
