/*
 * Describes the device's network for reporting: the active connection's type, the first usable
 * IPv4 address and the mobile operator's name. Each method reads system services or network
 * interfaces fresh on every call and keeps no state. Each answers a fixed fallback string instead
 * of throwing when the service or the data is absent.
 */
package com.belvazo.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetWorkUtils {

    /** "wifi", "mobile", "other" for another connected type, or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both end as "none" below.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }

    /** The first IPv4 address of an interface that is up and not the loopback, or "". */
    public static String getIpAddress(Context context) {
        try {
            // Any failure while listing interfaces, including a null enumeration, is caught and
            // ends in "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        // Only the first IPv4 match is returned; an interface holding only IPv6
                        // addresses is passed over.
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Name of the registered operator, or "" when the service is missing.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }
}
