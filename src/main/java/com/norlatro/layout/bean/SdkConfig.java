package com.norlatro.layout.bean;

import lombok.Data;

/**
 * The log-in server's settings for this game. A status is "1" when on.
 */
@Data
public class SdkConfig {
    /** The player must verify the real name. */
    private String certificationsStatus;
    /** A captcha comes before registration. */
    private String verificationStatus;
    /** The captcha's scene. */
    private String scene;
    /** The real name is checked at log-in. */
    private String realNameCheck;
    /** The real-name dialog comes after the log-in completes. */
    private String verifyAfterLogin;
}
