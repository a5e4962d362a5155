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
                listener.d();
            } else {
                listener.onAdFailedToLoad(3);
            }
        });
    }

    // Whether an ad is loaded.
    public boolean b() {
        return loaded;
    }

    // Shows the loaded ad, which is then reported closed.
    public void c() {
        if (!loaded) {
            return;
        }
        loaded = false;
        MobileAds.post(() -> listener.a());
    }
}
