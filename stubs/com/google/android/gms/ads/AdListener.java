// Stand-in for the Google Mobile Ads SDK's ad listener (an ad service, not served here).
package com.google.android.gms.ads;

/**
 * Only two callbacks exist here; the SDK's listener has more, such as onAdFailedToLoad.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
