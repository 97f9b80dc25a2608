/*
 * Result of one bridge action: a status code and a message.
 */
package com.lanritra.basicprj.callback;

public interface ActionCallBack {
    void onActionResult(int code, String msg);
}
