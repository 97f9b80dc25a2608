/*
 * Keeps a fixed path and form. On each request it posts a copy of the form, with the optional
 * captcha fields, and reads the data's channel and juhe objects into two UserInfo values.
 */
package com.norlatro.layout.request;

import android.content.Context;

import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.callback.function.ActionCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * A log-in call. Its answer is a HashMap of the channel user (KEY_CHANNEL) and the juhe user
 * (KEY_JUHE). A captcha's answer goes as ticket, with its scene.
 */
public class PendingRequest extends BaseRequest {
    private final String path;
    private final Map<String, String> form;

    public PendingRequest(Context context, String path, Map<String, String> form) {
        super(context);
        this.path = path;
        this.form = form;
    }

    public void request(ActionCallBack callBack, String token, String scene) {
        // Copying leaves the stored form unchanged, so a retry without a ticket sends no old
        // ticket.
        Map<String, String> fields = new HashMap<>(form);
        if (token != null) {
            fields.put("ticket", token);
            fields.put("scene", scene);
        }
        post(path, fields, data -> {
            HashMap<String, UserInfo> users = new HashMap<>();
            // getJSONObject throws when either object is missing.
            users.put("KEY_CHANNEL", (UserInfo) as(UserInfo.class).read(data.getJSONObject("channel")));
            users.put("KEY_JUHE", (UserInfo) as(UserInfo.class).read(data.getJSONObject("juhe")));
            return users;
        }, callBack);
    }
}
