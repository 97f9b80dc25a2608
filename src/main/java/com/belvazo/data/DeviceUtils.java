/*
 * Reads the region code of the default locale, or "" when none is set.
 */
package com.belvazo.data;

import java.util.Locale;

public class DeviceUtils {

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
