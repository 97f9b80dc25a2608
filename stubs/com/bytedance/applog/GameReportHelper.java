/*
 * Nothing is reported here, unlike the real helper, which sends each event on.
 */
package com.bytedance.applog;

/**
 * Stand-in for the analytics SDK's game events: each event is kept in AppLog.events.
 */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.events.add("register:" + method + ":" + isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.events.add("login:" + method + ":" + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String price,
                                       String currency, boolean isSuccess, int paymentType) {
        AppLog.events.add("purchase:" + type + ":" + name + ":" + id + ":" + num + ":" + price + ":"
                + currency + ":" + isSuccess + ":" + paymentType);
    }
}
