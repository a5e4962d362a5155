// Stand-in for the AppBrain SDK; answers locally, with no network.
package com.appbrain;

// Where an interstitial is placed.
public enum AdId {
    EXIT
}
