// Stand-in for the AppLovin SDK; answers locally, with no network.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends View {
    private AppLovinAdLoadListener listener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Only calls the listener back; nothing is drawn in the view, unlike AppLovin's banner view.
     */
    public void loadNextAd() {
        boolean fill = !AppLovinSdk.noFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                listener.adReceived(new AppLovinAd());
            } else {
                listener.failedToReceiveAd(204);
            }
        });
    }
}
