package com.pudding.selectfile;

import android.net.Uri;

/**
 * Stand-in for the file-picker library's answer: the picked file's Uri, or a failure.
 */
public interface SelectFileCallback {
    void failure(int whichChoose, String msg);

    void succeed(String successCode, Uri uri);
}
