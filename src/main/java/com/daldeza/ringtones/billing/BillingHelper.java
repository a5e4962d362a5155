/*
 * Wraps a BillingClient that connects as soon as the helper is built and answers through the three
 * listener callbacks below. Each callback turns a store answer into a boolean flag in the billing
 * SharedPreferences and then asks the BillingListener to redraw. Setup reads the owned products
 * once and saves whether remove-ads is among them. A successful purchase saves the purchased flag
 * and asks for acknowledgement, and a successful acknowledgement saves the ready flag. purchase
 * needs an Activity to launch the store flow, and dispose ends the connection.
 */
package com.daldeza.ringtones.billing;

import android.app.Activity;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.daldeza.ringtones.R;
import com.daldeza.ringtones.config.ConfigStore;

import java.util.List;

/**
 * Connects to the store, reads the owned products, runs the remove-ads purchase and records the
 * outcome in the billing config.
 */
public class BillingHelper implements BillingClient.Listener {
    /**
     * One product id serves both to launch the flow and to look for the purchase in the owned and
     * updated product lists.
     */
    public static final String REMOVE_ADS = "remove_ads";

    private final BillingListener listener;
    private final SharedPreferences billingConfig;
    private final BillingClient billingClient;
    private int setupResult = -1;

    /**
     * The fields are assigned before startConnection, so the setup answer finds the listener and
     * the preferences set, whenever it arrives.
     */
    public BillingHelper(BillingListener listener, SharedPreferences billingConfig) {
        this.listener = listener;
        this.billingConfig = billingConfig;
        billingClient = new BillingClient(this);
        billingClient.startConnection();
    }

    /**
     * -1 until the store answers, then its response code.
     */
    public int getSetupResult() {
        return setupResult;
    }

    public void purchase(Activity activity) {
        billingClient.launchBillingFlow(activity, REMOVE_ADS);
    }

    public void dispose() {
        billingClient.endConnection();
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        // The code is kept before the OK check, so a failed setup also ends the -1 state.
        setupResult = responseCode;
        if (responseCode == BillingClient.OK) {
            // An earlier purchase comes back in the owned products.
            boolean owned = billingClient.queryPurchases().contains(REMOVE_ADS);
            // PRODUCT_OWNED is written false when the list lacks the product, so it follows the
            // store at each setup; the other two flags are only ever set to true here.
            billingConfig.edit().putBoolean(ConfigStore.PRODUCT_OWNED, owned).apply();
        }
        // The UI refreshes whatever the code, including after a failed setup.
        listener.refreshUi();
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<String> products) {
        // Because of short-circuit evaluation, products is read only when the code is OK.
        if (responseCode == BillingClient.OK && products.contains(REMOVE_ADS)) {
            billingConfig.edit().putBoolean(ConfigStore.REMOVE_ADS_PURCHASED, true).apply();
            // The acknowledgement is asked for only after the purchased flag is saved; its answer
            // comes back in onAcknowledgePurchaseResponse.
            billingClient.acknowledgePurchase(REMOVE_ADS);
            listener.refreshUi();
        } else if (responseCode != BillingClient.USER_CANCELED) {
            listener.showMessageDialog(responseCode == BillingClient.BILLING_UNAVAILABLE
                    ? R.string.billing_unavailable : R.string.purchase_failed, responseCode);
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(int responseCode) {
        // A failed acknowledgement leaves BILLING_READY and the UI untouched.
        if (responseCode == BillingClient.OK) {
            billingConfig.edit().putBoolean(ConfigStore.BILLING_READY, true).apply();
            listener.refreshUi();
        }
    }
}
