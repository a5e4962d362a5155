// Stand-in for the AppLovin SDK; answers locally, with no network.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {
    private final AppLovinSdk sdk;
    private AppLovinAdDisplayListener displayListener;

    AppLovinInterstitialAdDialog(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public boolean isAdReadyToDisplay() {
        return sdk.getAdService().interstitialReady;
    }

    // Shows the ready interstitial, which is then reported displayed and hidden.
    public void showAndRender(AppLovinAd ad) {
        if (!isAdReadyToDisplay()) {
            return;
        }
        sdk.getAdService().interstitialReady = false;
        // Reports the ad displayed and then hidden at once with nothing on screen, where AppLovin
        // hides it only when the user closes it.
        new Handler(Looper.getMainLooper()).post(() -> {
            displayListener.adDisplayed(ad);
            displayListener.adHidden(ad);
        });
    }
}
