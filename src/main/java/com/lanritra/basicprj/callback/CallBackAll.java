/*
 * Handed to csdkInit. Most actions have a success method and a failure method with a code and
 * message; authSuccess has no failure pair.
 */
package com.lanritra.basicprj.callback;

import com.lanritra.basicprj.bean.CsdkLoginBean;

/**
 * The game's answers to a channel bridge's results.
 */
public interface CallBackAll {
    void authSuccess();

    void loginSuccess(CsdkLoginBean loginBean);

    void loginFaild(int code, String msg);

    void logoutSuccess();

    void logoutFaild(int code, String msg);

    void paySuccess(String msg);

    void payFail(int code, String msg);

    void exit();

    void exitFail(int code, String msg);
}
