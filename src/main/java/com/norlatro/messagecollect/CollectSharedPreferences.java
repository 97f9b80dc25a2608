/*
 * Wraps one private SharedPreferences file as a process-wide singleton with typed load and save
 * helpers; CollectManager keeps the channel key here under CHANNEL. Each save or remove writes at
 * once with commit. Each load falls back to the given default, or to an empty string for strings.
 */
package com.norlatro.messagecollect;

import android.content.Context;
import android.content.SharedPreferences;

public class CollectSharedPreferences {

    private static final String SettingFile = "NorlaTroSDK_JuLiang_Collect";
    public static String CHANNEL = "CHANNEL";
    public static String KEY_LAST_ACCOUNT = "KEY_LAST_ACCOUNT";
    public static String KEY_HAS_LOGGED_IN = "KEY_HAS_LOGGED_IN";

    private static CollectSharedPreferences mInstance;
    private Context mContext;
    private SharedPreferences mSettings;
    private SharedPreferences.Editor mEditor;

    public static CollectSharedPreferences getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CollectSharedPreferences.class) {
                // The second null check, inside the lock, stops two threads that both saw null
                // from creating two instances; the application context is kept so no Activity is
                // held for the process's life.
                if (mInstance == null)
                    mInstance = new CollectSharedPreferences(context.getApplicationContext());
            }
        }
        return mInstance;
    }

    private CollectSharedPreferences(Context context) {
        mContext = context;
        mSettings = mContext.getSharedPreferences(SettingFile, Context.MODE_PRIVATE);
        // One editor is reused for every write, and each call commits its change before returning.
        mEditor = mSettings.edit();
    }

    public boolean contains(String key) {
        return mSettings.contains(key);
    }

    public String loadKey(String key) {
        return mSettings.getString(key, "");
    }

    public void saveKey(String key, String value) {
        mEditor.putString(key, value);
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        mEditor.commit();
    }

    public void removeKey(String key) {
        mEditor.remove(key);
        mEditor.commit();
    }

    public void clearkeys() {
        // Clears the whole file, CHANNEL included, so onAppCreate then finds no saved key and
        // skips setup until init supplies one.
        mEditor.clear();
        mEditor.commit();
    }

    public boolean loadBooleanKey(String key, boolean defValue) {
        return mSettings.getBoolean(key, defValue);
    }

    public void saveBooleanKey(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public int loadIntKey(String key, int defValue) {
        return mSettings.getInt(key, defValue);
    }

    public void saveIntKey(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public long loadLongKey(String key, long defValue) {
        return mSettings.getLong(key, defValue);
    }

    public void saveLongKey(String key, long value) {
        mEditor.putLong(key, value);
        mEditor.commit();
    }

}
