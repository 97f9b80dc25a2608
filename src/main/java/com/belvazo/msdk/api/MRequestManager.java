/*
 * Sends POST requests with name/value fields to the msdk server, whose base URL comes from the
 * config asset, starting a new thread per request. Token checks send userinfo and token, and
 * orders send every map entry as a field. The callback always runs on the main looper. A thrown
 * exception or an empty body goes to onRequestError, and any other body to onRequestSuccess.
 */
package com.belvazo.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanritra.basicprj.utils.ConfigUtil;
import com.lanritra.basicprj.utils.http.HttpToolkit;
import com.lanritra.basicprj.utils.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Requests to the msdk server (the setting MsdkServerUrl), made on a worker thread; the answer is
 * handed back on the main thread.
 */
public class MRequestManager {
    private final Context context;

    public MRequestManager(Context context) {
        this.context = context;
    }

    public void verifyTokenRequst(String userinfo, String token, MRequestCallBack callBack, boolean showLoading) {
        List<NameValuePair> form = new ArrayList<>();
        form.add(new NameValuePair("userinfo", userinfo));
        form.add(new NameValuePair("token", token));
        post("/verifyToken", form, callBack);
    }

    public void orderRequest(Map<String, String> order, MRequestCallBack callBack) {
        List<NameValuePair> form = new ArrayList<>();
        // Fields follow the map's iteration order, and a HashMap gives no fixed order.
        for (Map.Entry<String, String> field : order.entrySet()) {
            form.add(new NameValuePair(field.getKey(), field.getValue()));
        }
        post("/order", form, callBack);
    }

    private void post(String path, List<NameValuePair> form, MRequestCallBack callBack) {
        String url = ConfigUtil.getSetting(context, "MsdkServerUrl") + path;
        // The handler is built on the calling thread but bound to the main looper, so callbacks
        // land on the UI thread whichever thread called.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String result;
            try {
                result = HttpToolkit.doPost(url, form);
            } catch (Exception e) {
                // e.getMessage() may be null, so onRequestError can receive null.
                main.post(() -> callBack.onRequestError(e.getMessage()));
                return;
            }
            // A null or "" body counts as no answer and is reported through onRequestError with a
            // fixed message.
            if (TextUtils.isEmpty(result)) {
                main.post(() -> callBack.onRequestError("服务器无响应"));
            } else {
                main.post(() -> callBack.onRequestSuccess(result));
            }
        }).start();
    }
}
