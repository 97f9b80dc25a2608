/*
 * Stores the id and name of the last verified user in a private preferences file, so later order
 * requests can send the user id. Reads give "" before any save.
 */
package com.belvazo.data.track;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user of the last log-in, for tracking.
 */
public class SqTrackUtil {
    private static final String FILE = "belvazo_track_user";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveUser(Context context, String userid, String username) {
        // apply writes to disk in the background, but a read right after already sees the new
        // values.
        prefs(context).edit().putString("userid", userid).putString("username", username).apply();
    }

    public static String getUserid(Context context) {
        return prefs(context).getString("userid", "");
    }

    public static String getUsername(Context context) {
        return prefs(context).getString("username", "");
    }
}
