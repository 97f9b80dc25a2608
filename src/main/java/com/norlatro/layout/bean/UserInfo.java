/*
 * Account record of the log-in server, stored as JSON by UserInfoStore. Lombok supplies the
 * accessors and the no-arg constructor next to the copy constructor.
 */
package com.norlatro.layout.bean;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An account of the log-in server, as it answers it and as the SDK keeps it.
 */
@Data
@NoArgsConstructor
public class UserInfo {
    private String userName;
    private String token;
    private String account;
    private String password;
    private String bindingPhone;
    private String lastLoginTime;
    /**
     * A primitive, so it is 0 whenever nothing set it.
     */
    private int loginType;
    private String boxToken;
    private String accessToken;
    private String cancellationStatus;
    private String agreePrivacy;

    /**
     * A copy; the password is copied only when withPassword.
     */
    public UserInfo(UserInfo other, boolean withPassword) {
        userName = other.userName;
        token = other.token;
        account = other.account;
        // Without the flag the copy's password is null; every other field, tokens included, is
        // copied.
        password = withPassword ? other.password : null;
        bindingPhone = other.bindingPhone;
        lastLoginTime = other.lastLoginTime;
        loginType = other.loginType;
        boxToken = other.boxToken;
        accessToken = other.accessToken;
        cancellationStatus = other.cancellationStatus;
        agreePrivacy = other.agreePrivacy;
    }

    /**
     * The juhe (aggregated) account as the SDK keeps it: its user name and token, or null.
     */
    public static UserInfo getUserInfoByJH(UserInfo juheInfo) {
        if (juheInfo == null) {
            return null;
        }
        // Only the user name and token are carried over; the other fields stay null, and loginType
        // stays 0.
        UserInfo user = new UserInfo();
        user.setUserName(juheInfo.getUserName());
        user.setToken(juheInfo.getToken());
        return user;
    }
}
