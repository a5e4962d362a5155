/*
 * Base activity that links purchase state to the UI: it reads billing flags from a ConfigStore,
 * owns a BillingHelper for the activity's lifetime and manages a PurchaseDialog fragment. onCreate
 * builds the config store, restores and re-attaches a dialog saved under the "dialog" tag, then
 * creates the helper from the store's billing config; onDestroy disposes the helper. isAdFree
 * combines the stored flags, and refreshUi lets subclasses redraw through updateUi while also
 * refreshing any open dialog.
 */
package com.daldeza.ringtones;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.daldeza.ringtones.billing.BillingHelper;
import com.daldeza.ringtones.billing.BillingListener;
import com.daldeza.ringtones.config.ConfigStore;
import com.daldeza.ringtones.dialog.PurchaseDialog;

/**
 * In App activity class
 */
public class InAppActivity extends AppCompatActivity implements BillingListener {
    /**
     * Created in onCreate; every BillingListener query reads from it, so none of them may be
     * called before onCreate.
     */
    private ConfigStore billingConfig;
    protected BillingHelper billingHelper;
    protected PurchaseDialog purchaseDialog;

    protected String logTag = "ZDNPLX_INAPP";

    /**
     * Shows a particular message dialog
     *
     * @param message_id one of R.string message ids
     */
    //-----------------------------------
    // Common methods
    //-----------------------------------
    public void showMessageDialog(int message_id, Object param) {
        AlertDialog.Builder builder;

        // Compares the main looper's thread with the caller's and throws on a mismatch, so dialogs
        // are only built on the main thread.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new RuntimeException("Dialog could be shown only from the main thread");
        }

        builder = new AlertDialog.Builder(this);
        builder.setNeutralButton("OK", null);

        // With a param, the message is the string resource formatted with param as its argument;
        // with null, the resource is used as is.
        if (param == null) {
            builder.setMessage(message_id);
        } else {
            builder.setMessage(getResources().getString(message_id, param));
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //-----------------------------------
    // BillingListener implementation
    //-----------------------------------
    @Override
    public BillingHelper getBillingHelper() {
        return billingHelper;
    }

    @Override
    public boolean isBillingReady() {
        return billingConfig.isBillingReady();
    }

    @Override
    public boolean isRemoveAdsPurchased() {
        return billingConfig.isRemoveAdsPurchased();
    }

    @Override
    public boolean isProductOwned() {
        return billingConfig.isProductOwned();
    }

    //-----------------------------------
    // Activity overrides
    //-----------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout();

        // The store must exist before the helper is built, since the helper's config comes from
        // it.
        billingConfig = new ConfigStore(this);
        // Restore purchase dialog if any
        if (savedInstanceState != null) {
            // After recreation the fragment manager already holds the dialog, found by the same
            // "dialog" tag that onPurchaseClicked shows it under.
            purchaseDialog = (PurchaseDialog) getSupportFragmentManager().findFragmentByTag("dialog");
            attachListener();
        }

        // Billing
        billingHelper = new BillingHelper(this, billingConfig.getBillingConfig());
    }

    @Override
    protected void onDestroy() {
        Log.d(logTag, "Destroying helper.");

        if (billingHelper != null) {
            billingHelper.dispose();
        }
        super.onDestroy();
    }

    public boolean isDialogShowing() {
        return purchaseDialog != null && purchaseDialog.isAdded();
    }

    @Override
    public boolean isAdFree() {
        // True as soon as any one of the three stored flags is set.
        return isRemoveAdsPurchased() || isBillingReady() || isProductOwned();
    }

    /**
     * After screen reconfiguration dialog should be re-attached by calling this method.
     */
    public void attachListener() {
        if (purchaseDialog != null) {
            purchaseDialog.setBillingListener(this);
        }
    }

    public void initLayout() {
        setContentView(0);
    }

    /**
     * Shows the purchase dialog
     */
    public void onPurchaseClicked() {

        Log.d(logTag, "Purchase button clicked.");

        // Reuses a single dialog instance, and isDialogShowing keeps it from being shown a second
        // time while it is already added.
        if (purchaseDialog == null) {
            purchaseDialog = new PurchaseDialog();
        }

        if (!isDialogShowing()) {
            purchaseDialog.show(getSupportFragmentManager(), "dialog");
            // If billing was initialized properly we're supporting it
            if (billingHelper != null && (billingHelper.getSetupResult() > -1)) {
                purchaseDialog.setBillingListener(this);
            }
        }
    }

    /**
     * Redraws through updateUi, which subclasses override, then refreshes the purchase dialog if
     * one exists.
     */
    public void refreshUi() {
        updateUi();
        if (purchaseDialog != null) {
            purchaseDialog.refresh();
        }
    }

    protected void updateUi() {
        // The base version only logs the current thread name; AbstractAdsActivity overrides it to
        // hide ad views.
        Log.d(logTag, "Updating the ABSTRACT UI. Thread: " + Thread.currentThread().getName());
    }
}
