/*
 * Each check returns an empty string for valid input and a message otherwise; isPhoneNumber gives
 * true or false.
 */
package com.norlatro.layout.util;

import android.text.TextUtils;

/**
 * Checks of what a player types to register: "" when it is fine, else the message to show.
 */
public class CheckUtils {

    public static boolean isPhoneNumber(String phone) {
        // Eleven digits, starting with 1 and then 3-9: 13812345678 passes, 12812345678 fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String checkAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return "(MixSDK)请输入账号";
        }
        // One letter and then 5-19 more, so 6-20 in all: a12345 passes, 1abcde fails.
        if (!account.matches("[A-Za-z][A-Za-z0-9_]{5,19}")) {
            return "(MixSDK)账号须为字母开头的6-20位字母、数字或下划线";
        }
        return "";
    }

    public static String checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return "(MixSDK)请输入密码";
        }
        // Only the length is checked; any characters are allowed.
        if (password.length() < 6 || password.length() > 20) {
            return "(MixSDK)密码须为6-20位";
        }
        return "";
    }
}
