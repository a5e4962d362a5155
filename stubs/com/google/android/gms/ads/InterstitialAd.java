// Stand-in for the Google Mobile Ads SDK; answers locally, with no network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        boolean fill = !MobileAds.noFill;
        MobileAds.post(() -> {
            if (fill) {
                loaded = true;
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(3);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    // The shown ad is then reported closed.
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Reports closed at once with nothing shown, where Mobile Ads reports it only once the
        // user dismisses the ad.
        MobileAds.post(() -> listener.onAdClosed());
    }
}
