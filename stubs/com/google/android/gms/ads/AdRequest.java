// Stand-in for the Google Mobile Ads SDK; answers locally, with no network.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public void addTestDevice(String testDeviceId) {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
