// Stand-in for the Google Mobile Ads SDK; answers locally, with no network.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        public void a(int option) {
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
