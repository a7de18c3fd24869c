/*
 * Checks whether the network or GPS location provider is enabled by reading the comma-separated
 * list of allowed providers from secure settings.
 */
package com.jallania.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

public class MapUtils {

    private static final String TAG = "LocationHelper";

    public final static String LOCATION_PROVIDERS_ALLOWED = "location_providers_allowed";

    /**
     * Whether wifi provider is avaliable.
     *
     * @param context
     * @return
     */
    public static boolean isWIFIProviderAvaliable(Context context) {
        // Despite the method name, this checks LocationManager.NETWORK_PROVIDER.
        return isLocationProviderAvaliable(context.getContentResolver(),
                LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Whether gps provider is avaliable.
     *
     * @param context
     * @return
     */
    public static boolean isGPSProviderAvaliable(Context context) {
        return isLocationProviderAvaliable(context.getContentResolver(),
                LocationManager.GPS_PROVIDER);
    }

    /**
     * Whether specified loction provider is avaliable.
     *
     * @param cr
     * @param provider
     * @return
     */
    private static boolean isLocationProviderAvaliable(ContentResolver cr,
            String provider) {

        // A null setting makes the check return false.
        String allowedProviders = Settings.Secure.getString(cr, LOCATION_PROVIDERS_ALLOWED);

        Log.i(TAG, "isLocationProviderEnabled. allowedProviders: "
                + allowedProviders);

        if (allowedProviders != null) {
            // Matches the provider only as a whole comma-separated item. For "gps,network", gps
            // matches through startsWith and network through endsWith, while a list holding only
            // "gpsx" does not match gps.
            return (allowedProviders.equals(provider)
                    || allowedProviders.contains("," + provider + ",")
                    || allowedProviders.startsWith(provider + ",") || allowedProviders
                    .endsWith("," + provider));
        }
        return false;
    }

}
