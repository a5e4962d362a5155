// Stand-in for the AppLovin SDK; answers locally, with no network.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    // Set once an interstitial has been handed out; the interstitial dialog uses it up.
    public boolean interstitialReady;

    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        boolean fill = !AppLovinSdk.noFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                interstitialReady |= size == AppLovinAdSize.INTERSTITIAL;
                listener.adReceived(new AppLovinAd());
            } else {
                listener.failedToReceiveAd(204);
            }
        });
    }
}
