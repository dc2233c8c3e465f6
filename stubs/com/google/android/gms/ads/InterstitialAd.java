// Stand-in for the Google Mobile Ads SDK's interstitial (an ad service, not served here): no
// network and no ad content. A load makes it loaded; show() uses the ad up and reports it closed,
// as if the user closed it at once. Callbacks come on the main looper, never from inside a call.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        // The ad becomes loaded at once and onAdLoaded is never called, whereas the SDK loads over
        // the network and then reports onAdLoaded.
        loaded = true;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
