/*
 * Shows one fixed health-gaming reminder as a short toast through ToastUtils; nothing is drawn
 * over the game itself.
 */
package com.norlatro.layout.helper;

import android.content.Context;

import com.pudding.toast.ToastUtils;

/**
 * The anti-addiction reminder shown over the game once a real-name-checked player is in.
 */
public class OverlayHelper {

    public static void showOverlay(Context context) {
        ToastUtils.show("(MixSDK)健康游戏忠告：适度游戏益脑，沉迷游戏伤身");
    }
}
