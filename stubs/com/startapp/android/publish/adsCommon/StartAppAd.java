// Stand-in for the StartApp SDK's ads (an ad service, not served here): it shows no splash, or
// anything else.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {

    /**
     * Empty here; in the StartApp SDK this turns off the splash ad shown at launch.
     */
    public static void disableSplash() {
    }
}
