// Stand-in for the Google Mobile Ads SDK; answers locally, with no network.
package com.google.android.gms.ads;

public abstract class AdListener {
    // Loaded.
    public void d() {
    }

    // Closed.
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
