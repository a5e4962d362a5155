// Stand-in for the AppLovin SDK; answers locally, with no network.
package com.applovin.sdk;

public enum AppLovinAdSize {
    BANNER, INTERSTITIAL
}
