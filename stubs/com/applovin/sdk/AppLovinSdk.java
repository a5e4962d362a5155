// Stand-in for the AppLovin SDK; answers locally, with no network.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    // When true, every AppLovin load fails with error 204 (no fill).
    public static boolean noFill;
    private static AppLovinSdk instance;
    private final Context app;
    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk(Context app) {
        this.app = app;
    }

    /**
     * Does nothing here, while AppLovin's initializeSdk starts the SDK's setup.
     */
    public static void initializeSdk(Context context) {
    }

    // One instance per application, as with the real SDK.
    public static AppLovinSdk getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new AppLovinSdk(app);
        }
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
