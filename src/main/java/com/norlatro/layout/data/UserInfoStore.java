/*
 * Buffers account records as Gson JSON under prefixed keys in one editor. Nothing reaches the file
 * until commit, which writes synchronously.
 */
package com.norlatro.layout.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.norlatro.layout.bean.UserInfo;

/**
 * The accounts signed in on this device, by account: "user_" for the SDK's own log-ins,
 * "third_" for third-party ones. Saves are written by commit.
 */
public class UserInfoStore {
    private final SharedPreferences.Editor editor;
    private final Gson gson = new Gson();

    public UserInfoStore(Context context) {
        // One editor for the store's lifetime, so several saves go out in one commit.
        editor = context.getSharedPreferences("NorlaTroSDK_Users", Context.MODE_PRIVATE).edit();
    }

    public void saveUser(UserInfo user) {
        // Saving the same account twice overwrites its earlier record.
        editor.putString("user_" + user.getAccount(), gson.toJson(user));
    }

    public void saveThirdPartyUser(UserInfo user) {
        editor.putString("third_" + user.getAccount(), gson.toJson(user));
    }

    public void commit() {
        editor.commit();
    }
}
