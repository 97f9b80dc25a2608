/*
 * Log-in outcome listener: onLoginSuccess carries the account, and onLoginCancel carries nothing.
 */
package com.norlatro.layout.callback;

import com.norlatro.layout.bean.UserInfo;

/**
 * The game's answer to a log-in: the user name and token, or a cancel.
 */
public interface LoginCallback {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginCancel();
}
