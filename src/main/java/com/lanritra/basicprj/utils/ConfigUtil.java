/*
 * Loads the whole properties asset on every call and returns one key; a missing asset or key gives
 * null.
 */
package com.lanritra.basicprj.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a setting, such as a server's address, from the app's assets/NorlaTroConfig.ini.
 */
public class ConfigUtil {

    public static String getSetting(Context context, String key) {
        Properties properties = new Properties();
        try (InputStream is = context.getAssets().open("NorlaTroConfig.ini")) {
            // Standard key=value lines; a failed read leaves properties empty.
            properties.load(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties.getProperty(key);
    }
}
