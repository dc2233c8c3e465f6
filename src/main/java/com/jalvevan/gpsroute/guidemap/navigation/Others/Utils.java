/*
 * Two static helpers with no shared state: a connectivity check and a jump to the Wi-Fi settings.
 */
package com.jalvevan.gpsroute.guidemap.navigation.Others;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class Utils {

    /**
     * True when the device has a connected network. Ads, the offline bar and the map search are
     * gated on it.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, as in airplane mode,
        // so the null check must come first.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Opens the system's Wi-Fi settings. Callers pass the application context, so the intent
     * starts a new task.
     */
    public static void openWifi(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Without this flag, starting an activity from a non-activity context such as the
        // application throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
