// Stand-in for the Google Mobile Ads SDK; answers locally, with no network.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAds(AdRequest request, int count) {
        if (MobileAds.noFill) {
            MobileAds.post(() -> builder.listener.onAdFailedToLoad(3));
            return;
        }
        // Always delivers exactly count ads, numbered 1 to count, where Mobile Ads may return
        // fewer.
        for (int i = 1; i <= count; i++) {
            UnifiedNativeAd ad = new UnifiedNativeAd(i);
            MobileAds.post(() -> builder.adLoadedListener.onUnifiedNativeAdLoaded(ad));
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public void forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener l) {
            adLoadedListener = l;
        }

        public void withAdListener(AdListener l) {
            listener = l;
        }

        public void withNativeAdOptions(NativeAdOptions options) {
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
