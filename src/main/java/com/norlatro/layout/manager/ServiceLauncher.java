/*
 * Stateless singleton. Each request method posts to one server path through BaseRequest, stores
 * the value in LoginSession only on status 1, and then passes the status and data on through
 * answer, which accepts a null callback. A refusal or an error leaves the stored value as it was.
 */
package com.norlatro.layout.manager;

import android.content.Context;

import com.norlatro.layout.bean.SdkConfig;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.data.LoginSession;
import com.norlatro.layout.dialog.advert.AdvertDialog;
import com.norlatro.layout.login.LoginManager;
import com.norlatro.layout.request.BaseRequest;

import java.util.HashMap;

/**
 * The SDK's services after a log-in: each request's answer is kept in LoginSession and handed to
 * the callback when there is one; launch shows the launch advert.
 */
public class ServiceLauncher {
    private static final ServiceLauncher instance = new ServiceLauncher();

    public static ServiceLauncher getInstance() {
        return instance;
    }

    public void requestUserData(Context context, ActionCallBack callBack) {
        // Throws NullPointerException when getUserInfo returns null, so this needs a signed-in
        // user.
        UserInfo user = LoginSession.getUserInfo();
        new BaseRequest(context).post("/userData", BaseRequest.fields("userName", user.getUserName(), "token", user.getToken()),
                BaseRequest.as(UserInfo.class), (status, data) -> {
                    if (status == 1) {
                        LoginSession.setUserData((UserInfo) data);
                    }
                    answer(callBack, status, data);
                });
    }

    public void requestUserConfig(Context context, ActionCallBack callBack) {
        new BaseRequest(context).post("/config", new HashMap<>(), BaseRequest.as(SdkConfig.class), (status, data) -> {
            if (status == 1) {
                LoginSession.setConfig((SdkConfig) data);
            }
            answer(callBack, status, data);
        });
    }

    public void requestUserNotice(Context context, ActionCallBack callBack) {
        // The reader keeps only the notice string from the answer's data.
        new BaseRequest(context).post("/notice", new HashMap<>(), data -> data.getString("notice"), (status, data) -> {
            if (status == 1) {
                LoginSession.setNotice((String) data);
            }
            answer(callBack, status, data);
        });
    }

    public void launch(Context context) {
        AdvertDialog dialog = new AdvertDialog(context);
        LoginManager manager = new LoginManager();
        // The listener is set before loadAdvert is called, so a close at any point reaches
        // manager.dismissAdvert.
        dialog.setOnDismissListener(d -> manager.dismissAdvert());
        manager.loadAdvert(dialog);
    }

    /**
     * A null callback means the caller only wanted LoginSession updated.
     */
    private static void answer(ActionCallBack callBack, int status, Object data) {
        if (callBack != null) {
            callBack.onActionResult(status, data);
        }
    }
}
