package com.norlatro.layout.dialog.advert;

import android.content.Context;

import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.bean.AdvertInfo;

/**
 * The launch advert: its title and text, and a close button.
 */
public class AdvertDialog extends BaseDialog {

    public AdvertDialog(Context context) {
        super(context);
    }

    public void showAdvert(AdvertInfo advert) {
        addText(advert.getTitle());
        addText(advert.getContent());
        addButton("关闭", v -> dismiss());
        show();
    }
}
