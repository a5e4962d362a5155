/*
 * The helper calls refreshUi and showMessageDialog; the dialog reads isAdFree and
 * getBillingHelper.
 */
package com.daldeza.ringtones.billing;

/**
 * What the billing helper and the purchase dialog need from the activity.
 */
public interface BillingListener {
    BillingHelper getBillingHelper();

    boolean isBillingReady();

    boolean isRemoveAdsPurchased();

    boolean isProductOwned();

    boolean isAdFree();

    void refreshUi();

    void showMessageDialog(int message_id, Object param);
}
