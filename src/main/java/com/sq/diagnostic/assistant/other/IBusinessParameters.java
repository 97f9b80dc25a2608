/*
 * Read-only getters for the game's identity, the player and role, the server, the location, the
 * network and the device. Every value is a String, including the version code. Each implementation
 * decides where each value comes from.
 */
package com.sq.diagnostic.assistant.other;

/**
 * What the diagnostic assistant reads of the game, its player and the device.
 */
public interface IBusinessParameters {
    String getGid();

    String getPid();

    String getReferer();

    String getDeviceId();

    String getUserId();

    String getUserName();

    String getGameName();

    String getPackageName();

    String getVersionName();

    String getVersionCode();

    String getCountry();

    String getNetworkType();

    String getIpAddress();

    String getCarrier();

    String getServerId();

    String getServerName();

    String getRoleId();

    String getRoleName();

    String getCity();

    String getGwVersion();

    String getProvince();

    String getSdkVersion();
}
