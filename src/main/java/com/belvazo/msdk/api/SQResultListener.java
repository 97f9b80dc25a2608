/*
 * Result callback: a Bundle of values on success, or a code and a message.
 */
package com.belvazo.msdk.api;

import android.os.Bundle;

public interface SQResultListener {
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
