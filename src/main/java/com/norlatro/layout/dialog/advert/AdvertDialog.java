/*
 * Builds and shows the advert in one call: title, text, the page when a URL is given, and a close
 * button.
 */
package com.norlatro.layout.dialog.advert;

import android.content.Context;
import android.text.TextUtils;

import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.bean.AdvertInfo;

/**
 * The launch advert: its title, text and page, and a close button.
 */
public class AdvertDialog extends BaseDialog {

    public AdvertDialog(Context context) {
        super(context);
    }

    /**
     * Each call appends more views, so calling it twice on one dialog shows both adverts.
     */
    public void showAdvert(AdvertInfo advert) {
        addText(advert.getTitle());
        addText(advert.getContent());
        if (!TextUtils.isEmpty(advert.getUrl())) {
            addPage(advert.getUrl());
        }
        addButton("关闭", v -> dismiss());
        show();
    }
}
