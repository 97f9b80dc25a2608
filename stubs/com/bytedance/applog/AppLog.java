/*
 * init and setUserUniqueID only store their argument; the real SDK starts collection and reports
 * under that id.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the JuLiang (ocean engine) analytics SDK: it sends nothing and keeps what it was
 * given, so that a run can read it back.
 */
public class AppLog {
    public static InitConfig initConfig;
    public static String userUniqueId;
    /** Every event in the order it came, such as "register:phone:true" or "resume:MainActivity". */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void init(Context context, InitConfig config) {
        initConfig = config;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void onResume(Activity activity) {
        events.add("resume:" + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        events.add("pause:" + activity.getClass().getSimpleName());
    }
}
