/*
 * Bottom sheet with two buttons. selectPhoto.cancel runs on every dismissal except the one the
 * album button makes.
 */
package com.norlatro.layout.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.norlatro.layout.base.BaseDialog;
import com.pudding.selectfile.SelectFileCallback;
import com.pudding.selectfile.SelectFileUtil;

/**
 * A sheet at the bottom to pick a photo from the album; closing it is a cancel.
 */
public class SelectBottomSheetDialog extends BaseDialog {

    public interface SelectPhoto extends SelectFileCallback {
        void cancel();
    }

    public SelectBottomSheetDialog(Activity activity, boolean cancelable, SelectPhoto selectPhoto) {
        super(activity);
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(cancelable);
        addButton("从相册选择", v -> {
            // The listener is removed first, so this dismissal does not report a cancel before the
            // picker opens.
            setOnDismissListener(null);
            dismiss();
            new SelectFileUtil(activity).selectImage().setSelectPhoto(selectPhoto);
        });
        addButton("取消", v -> dismiss());
        // Covers the cancel button, and the back key and outside touch when cancelable.
        setOnDismissListener(d -> selectPhoto.cancel());
    }
}
