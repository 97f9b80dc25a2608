/*
 * Lets a WebView page pick a file. Both chooser entry points store the WebView's callback and open
 * either a photo dialog or a general file picker, depending on the accepted type. Later they
 * answer the stored callback with the chosen Uri, or with null. resultHandle and cancelHandle
 * deliver the answer once and clear the field, so a second result for the same request goes
 * nowhere.
 */
package com.norlatro.layout.widget.webview.impl;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.pudding.selectfile.SelectFileCallback;
import com.pudding.selectfile.SelectFileUtil;
import com.norlatro.layout.dialog.SelectBottomSheetDialog;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.widget.webview.interceptor.FileChooserInterceptor;
import com.ylwl.fixpatch.AntilazyLoad;

public class FileChooserImpl implements FileChooserInterceptor {

    /**
     * Callback from the legacy openFileChooser path, which takes one Uri; the next field holds the
     * onShowFileChooser callback, which takes an array.
     */
    private ValueCallback<Uri> uploadCallbackBelow;
    private ValueCallback<Uri[]> uploadCallbackAboveL;

    private final Activity activity;

    public FileChooserImpl(Activity activity) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.activity = activity;
    }

    /**
     * Reporting null tells the WebView that no file was chosen, which ends the pending request so
     * the page can open the chooser again.
     */
    private void cancelHandle() {
        if (uploadCallbackBelow != null) {
            uploadCallbackBelow.onReceiveValue(null);
            uploadCallbackBelow = null;
        }
        if (uploadCallbackAboveL != null) {
            uploadCallbackAboveL.onReceiveValue(null);
            uploadCallbackAboveL = null;
        }
    }

    private void resultHandle(Uri uri) {
        if (uploadCallbackBelow != null) {
            uploadCallbackBelow.onReceiveValue(uri);
            uploadCallbackBelow = null;
        }
        if (uploadCallbackAboveL != null) {
            // The newer callback expects an array, so the single picked Uri is wrapped as a
            // one-element array.
            uploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
            uploadCallbackAboveL = null;
        }
    }

    private void selectFile() {
        new SelectFileUtil(activity).selectFile().setSelectPhoto(new SelectFileCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void failure(int whichChoose, String msg) {
                cancelHandle();
            }

            @Override
            public void succeed(String successCode, Uri uri) {
                resultHandle(uri);
            }

        });
    }

    private void showChoosePhoto() {
        DialogManager.getInstance().showSelectPhotoDialog(activity, false, new SelectBottomSheetDialog.SelectPhoto() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void failure(int whichChoose, String msg) {
                cancelHandle();
            }

            @Override
            public void succeed(String successCode, Uri uri) {
                resultHandle(uri);
            }

            // Dismissing the dialog also answers the WebView with null; otherwise its callback
            // would stay pending.
            @Override
            public void cancel() {
                cancelHandle();
            }

        });
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
        uploadCallbackAboveL = callback;
        if (fileChooserParams.getAcceptTypes()[0].contains("image/*")) {
            showChoosePhoto();
        } else {
            selectFile();
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        uploadCallbackBelow = valueCallback;
        if (acceptType.contains("image/*")) {
            showChoosePhoto();
        } else {
            selectFile();
        }
    }

}
