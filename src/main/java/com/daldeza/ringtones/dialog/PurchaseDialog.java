/*
 * The AlertDialog is built once with a blank message, and refresh then updates it in place.
 * refresh picks one of three messages and shows the buy button only when a listener is set and the
 * app is not ad-free. It runs from onStart and whenever a listener is set, and it returns early
 * until the dialog is on screen, so the listener may arrive before or after showing. Buy hands the
 * current activity to the helper's purchase.
 */
package com.daldeza.ringtones.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.daldeza.ringtones.R;
import com.daldeza.ringtones.billing.BillingListener;

/**
 * Offers the remove-ads purchase, or says that the ads are removed or that billing is not
 * available.
 */
public class PurchaseDialog extends DialogFragment {
    private BillingListener billingListener;

    public void setBillingListener(BillingListener listener) {
        billingListener = listener;
        refresh();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty message makes the builder create the message view that refresh fills.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.remove_ads)
                .setMessage("")
                .setPositiveButton(R.string.buy, (dialog, which) ->
                        billingListener.getBillingHelper().purchase(requireActivity()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog, so the isShowing check in refresh passes here.
        refresh();
    }

    /**
     * Does nothing until the dialog is shown.
     */
    public void refresh() {
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        // There are three cases: no listener gives billing_not_available, ad-free gives
        // ads_removed, and anything else gives remove_ads_offer with the button shown.
        boolean adFree = billingListener != null && billingListener.isAdFree();
        dialog.setMessage(getString(billingListener == null ? R.string.billing_not_available
                : adFree ? R.string.ads_removed : R.string.remove_ads_offer));
        // While no listener is set the button is hidden, which keeps its click, the one that
        // dereferences billingListener, out of reach.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setVisibility(billingListener != null && !adFree ? View.VISIBLE : View.GONE);
    }
}
