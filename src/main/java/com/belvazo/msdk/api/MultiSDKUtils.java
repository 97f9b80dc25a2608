/*
 * Keeps the last reported role's server id, server name, role id and role name in a private
 * preferences file, and reads the device's ANDROID_ID. Platform's role methods write here, and the
 * getters give "" until a role is saved.
 */
package com.belvazo.msdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.Map;

/**
 * The device id and the last role the game reported.
 */
public class MultiSDKUtils {
    private static final String FILE = "belvazo_msdk_role";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveRole(Context context, Map<String, String> info) {
        // Each call replaces all four values; putString with null removes that key, so a key
        // missing from info then reads back as "".
        prefs(context).edit()
                .putString("serverId", info.get("serverId"))
                .putString("serverName", info.get("serverName"))
                .putString("roleId", info.get("roleId"))
                .putString("roleName", info.get("roleName"))
                .apply();
    }

    public static String getDevID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getServerid(Context context) {
        return prefs(context).getString("serverId", "");
    }

    public static String getServerName(Context context) {
        return prefs(context).getString("serverName", "");
    }

    public static String getRoleid(Context context) {
        return prefs(context).getString("roleId", "");
    }

    public static String getRolename(Context context) {
        return prefs(context).getString("roleName", "");
    }
}
