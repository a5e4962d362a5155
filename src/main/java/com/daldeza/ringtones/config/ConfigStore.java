/*
 * Opens the app-private "billing" preferences file once and hands it to BillingHelper for writing.
 * Three readers each return false until their key has been written, so a fresh install reads as
 * not purchased, not owned and not ready.
 */
package com.daldeza.ringtones.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the billing state in SharedPreferences, so that it lasts across launches.
 */
public class ConfigStore {
    /**
     * These strings are the keys BillingHelper writes under; renaming one leaves values saved at
     * earlier launches unread.
     */
    public static final String REMOVE_ADS_PURCHASED = "REMOVE_ADS_PURCHASED";
    public static final String PRODUCT_OWNED = "PRODUCT_OWNED";
    public static final String BILLING_READY = "BILLING_READY";

    private final SharedPreferences billingConfig;

    public ConfigStore(Context context) {
        billingConfig = context.getSharedPreferences("billing", Context.MODE_PRIVATE);
    }

    /**
     * BillingHelper records the state here under the keys above.
     */
    public SharedPreferences getBillingConfig() {
        return billingConfig;
    }

    /**
     * The remove-ads product was bought through the purchase flow.
     */
    public boolean isRemoveAdsPurchased() {
        return billingConfig.getBoolean(REMOVE_ADS_PURCHASED, false);
    }

    /**
     * The store's list of owned products, read at setup, holds the remove-ads product.
     */
    public boolean isProductOwned() {
        return billingConfig.getBoolean(PRODUCT_OWNED, false);
    }

    /**
     * The store acknowledged the remove-ads purchase.
     */
    public boolean isBillingReady() {
        return billingConfig.getBoolean(BILLING_READY, false);
    }
}
