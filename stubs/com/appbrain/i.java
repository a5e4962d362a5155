// Stand-in for the AppBrain SDK; answers locally, with no network.
package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Interstitial builder.
public class i {
    // When true, AppBrain has nothing to show.
    public static boolean noFill;
    private Activity activity;
    private boolean preloaded;

    public static i b() {
        return new i();
    }

    // Sets the ad's place.
    public void a(a_2 place) {
    }

    // Names the activity that is finished when the interstitial closes.
    public void a(Activity activity) {
        this.activity = activity;
    }

    // Preloads.
    public void a(Context context) {
        preloaded = true;
    }

    // Shows the preloaded interstitial, if any, and answers whether it did.
    public boolean b(Context context) {
        if (!preloaded || noFill) {
            return false;
        }
        preloaded = false;
        if (activity != null) {
            new Handler(Looper.getMainLooper()).post(activity::finish);
        }
        return true;
    }
}
