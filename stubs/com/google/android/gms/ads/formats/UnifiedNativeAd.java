// Stand-in for the Google Mobile Ads SDK; answers locally, with no network.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    private final int n;

    // The n-th ad of a load; its texts carry n.
    public UnifiedNativeAd(int n) {
        this.n = n;
    }

    public String getHeadline() {
        return "Ad " + n;
    }

    public String getBody() {
        return "Body of ad " + n;
    }

    public String getCallToAction() {
        return "Open ad " + n;
    }

    public String d() {
        return getHeadline();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
