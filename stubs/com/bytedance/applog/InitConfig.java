/*
 * Fields are public here so a run can read back settings.
 */
package com.bytedance.applog;

import lombok.Setter;

/**
 * Stand-in for the analytics SDK's start settings: it keeps each value it is given.
 */
@Setter
public class InitConfig {
    public final String appId;
    public final String channel;
    public int uriConfig;
    public ILogger logger;
    public boolean abEnable;
    public boolean enablePlay;
    public boolean autoStart;
    public String language;
    public String region;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }
}
