/*
 * Keeps one process-wide instance holding the first config entry parsed from the shipped
 * sq_config.xml asset. Platform's constructor calls init. getAppConfig stays null before that, and
 * also when the file is missing, unparsable or has no entry. sendLog writes an info line under
 * this class's tag.
 */
package com.belvazo.msdk;

import android.content.Context;
import android.util.Log;

import com.belvazo.msdk.api.SQAppConfig;
import com.ixtalio.taro.SqConfigReader;

import java.io.InputStream;
import java.util.List;

/**
 * Holds the game's config, read from the config XML that the app ships (assets/sq_config.xml).
 */
public class BelvaZoCore {
    private static final String TAG = "BelvaZoCore";
    private static BelvaZoCore instance;
    private SQAppConfig appConfig;

    public static synchronized BelvaZoCore getInstance() {
        if (instance == null) {
            instance = new BelvaZoCore();
        }
        return instance;
    }

    public void init(Context context) {
        // try-with-resources closes the asset stream even when parsing throws.
        try (InputStream is = context.getAssets().open("sq_config.xml")) {
            List<? extends SQAppConfig> configs = SqConfigReader.sax2xml(is);
            appConfig = configs.isEmpty() ? null : configs.get(0);
        } catch (Exception e) {
            Log.e(TAG, "config", e);
        }
    }

    public SQAppConfig getAppConfig() {
        return appConfig;
    }

    public static void sendLog(String msg) {
        Log.i(TAG, msg);
    }
}
