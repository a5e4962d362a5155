// Stand-in for Google Play Billing's client, which needs the Play Store. It answers unpaid: setup
// answers BILLING_UNAVAILABLE, nothing is owned and a purchase fails, unless a test's own call
// sets BillingClient.sells. Answers come on the main thread, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int BILLING_UNAVAILABLE = 3;

    /** Set only by a test: the store answers OK and sells. */
    public static boolean sells = false;
    /** The store account's owned products; a test clears it. */
    public static final Set<String> owned = new HashSet<>();

    public interface Listener {
        void onBillingSetupFinished(int responseCode);

        void onPurchasesUpdated(int responseCode, List<String> products);

        void onAcknowledgePurchaseResponse(int responseCode);
    }

    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;

    public BillingClient(Listener listener) {
        this.listener = listener;
    }

    public void startConnection() {
        connected = true;
        answer(() -> listener.onBillingSetupFinished(sells ? OK : BILLING_UNAVAILABLE));
    }

    public List<String> queryPurchases() {
        return sells ? new ArrayList<>(owned) : Collections.emptyList();
    }

    /**
     * Completes at once with no purchase screen, where Google Play Billing first shows its
     * purchase flow to the user.
     */
    public void launchBillingFlow(Activity activity, String product) {
        answer(() -> {
            if (sells) {
                owned.add(product);
                listener.onPurchasesUpdated(OK, Collections.singletonList(product));
            } else {
                listener.onPurchasesUpdated(BILLING_UNAVAILABLE, Collections.emptyList());
            }
        });
    }

    public void acknowledgePurchase(String product) {
        answer(() -> listener.onAcknowledgePurchaseResponse(sells && owned.contains(product) ? OK : BILLING_UNAVAILABLE));
    }

    public void endConnection() {
        connected = false;
    }

    private void answer(Runnable callback) {
        handler.post(() -> {
            if (connected) {
                callback.run();
            }
        });
    }
}
