// Stand-in for the StartApp SDK's set-up (an ad service, not served here): it does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /**
     * Empty and ignores every argument; the SDK's init registers the app id and, when returnAds is
     * true, enables return ads.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
