/*
 * Posts the place number as text to /advert and reads the answer's data into an AdvertInfo. A
 * refusal reaches the callback as status 0 with a ResultWrapper.
 */
package com.norlatro.layout.request;

import android.content.Context;

import com.norlatro.layout.bean.AdvertInfo;
import com.norlatro.layout.callback.function.ActionCallBack;

/**
 * The advert for the given place, as an AdvertInfo; refused when the server has none.
 */
public class AdvertRequest extends BaseRequest {

    public AdvertRequest(Context context) {
        super(context);
    }

    public void request(ActionCallBack callBack, int place) {
        post("/advert", fields("place", String.valueOf(place)), as(AdvertInfo.class), callBack);
    }
}
