// Stand-in for the AppBrain SDK; answers locally, with no network.
package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialBuilder {
    // When true, AppBrain has nothing to show.
    public static boolean noFill;
    private Activity activity;
    private boolean preloaded;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public void setAdId(AdId adId) {
    }

    // The activity that is finished when the interstitial closes.
    public void setFinishOnExit(Activity activity) {
        this.activity = activity;
    }

    public void preload(Context context) {
        preloaded = true;
    }

    // Shows the preloaded interstitial, if any, and answers whether it did.
    public boolean show(Context context) {
        if (!preloaded || noFill) {
            return false;
        }
        preloaded = false;
        if (activity != null) {
            // Finishes the activity with nothing shown, where AppBrain does so only once its
            // interstitial closes.
            new Handler(Looper.getMainLooper()).post(activity::finish);
        }
        return true;
    }
}
