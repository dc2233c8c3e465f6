/*
 * Changes the process-wide language by setting the JVM default locale and the application's
 * resource configuration, so resources loaded afterwards use the new language.
 */
package com.jalvevan.gpsroute.guidemap.navigation.Others;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Switches the app to the given language code, so that activities started afterwards are
     * created under it.
     */
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // The application's Resources, not the caller's, are updated, so the change outlasts the
        // calling activity.
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
