/*
 * Static log-in state for the whole process, read and written through lombok accessors from
 * anywhere in the SDK. The two flag checks read the current server config, and treat a null config
 * or any value other than "1" as off. openLogin shows the log-in dialog with empty fields, and
 * openLoginWithAccount fills them in.
 */
package com.norlatro.layout.data;

import android.content.Context;

import com.norlatro.layout.bean.SdkConfig;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.manager.DialogManager;

import lombok.Getter;
import lombok.Setter;

/**
 * The log-in's state: the signed-in users, the server's config, the user data and notice.
 */
public class LoginSession {
    @Getter @Setter private static UserInfo userInfo;
    /**
     * Setter only: lombok generates no getter for juheUserInfo or refreshToken.
     */
    @Setter private static UserInfo juheUserInfo;
    @Setter private static String refreshToken;
    @Getter @Setter private static SdkConfig config;
    @Getter @Setter private static UserInfo userData;
    @Getter @Setter private static String notice;

    public static boolean isRealNameCheckEnabled() {
        return config != null && "1".equals(config.getRealNameCheck());
    }

    public static boolean isVerifyAfterLogin() {
        return config != null && "1".equals(config.getVerifyAfterLogin());
    }

    public static void openLogin(Context context) {
        openLoginWithAccount(context, "", "");
    }

    public static void openLoginWithAccount(Context context, String account, String password) {
        DialogManager.getInstance().showLoginDialog(context, account, password);
    }
}
