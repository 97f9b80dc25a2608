/*
 * Receives an msdk server request's body, or an error message, on the main thread.
 */
package com.belvazo.msdk.api;

public interface MRequestCallBack {
    void onRequestSuccess(String result);

    void onRequestError(String msg);
}
