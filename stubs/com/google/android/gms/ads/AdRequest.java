// Stand-in for the Google Mobile Ads SDK; answers locally, with no network.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public void b(String testDeviceId) {
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
