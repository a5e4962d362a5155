/*
 * These tests cover the remove-ads path: a locked row, the drawer and the options menu all lead to
 * the purchase dialog. Buying then either ends in a billing message or makes the app ad-free for
 * good. BillingClient.sells decides which answer the purchase flow gets. The flags BillingHelper
 * saves in the billing preferences carry the ad-free state into a new activity. The last test
 * drives the suggestion dialog through the first-launch date and the launch number in the default
 * preferences.
 */
package com.daldeza.ringtones;

import static com.daldeza.ringtones.Host.alert;
import static com.daldeza.ringtones.Host.drawable;
import static com.daldeza.ringtones.Host.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    /**
     * One day is 86,400,000 ms.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @After
    public void reset() {
        Host.reset();
    }

    private static void yes() {
        // Presses the positive button of the newest alert, then idles a second so that any dialog
        // it opens can come up.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(1);
    }

    private static void assertPurchaseDialog(MainActivity activity) {
        assertTrue(activity.isDialogShowing());
        // This message means refresh found a listener and no ad-free state.
        assertEquals(activity.getString(R.string.remove_ads_offer), alert());
    }

    @Test
    public void lockedSoundOpensTheUpgradeDialogWhoseYesOpensThePurchaseDialog() {
        MainActivity activity = Host.launch().get();
        // Row 4 is locked: its play icon opens the upgrade dialog instead of playing, and a row
        // click does the same.
        icon(activity, 4).performClick();
        assertEquals(activity.getString(R.string.unlock_upgrade_dialog_text), alert());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf((ListView) activity.findViewById(R.id.myList)).performItemClick(4);
        assertEquals(activity.getString(R.string.unlock_upgrade_dialog_text), alert());
        yes();
        assertPurchaseDialog(activity);
    }

    @Test
    public void buyingWithoutBillingEndsInAMessage() {
        MainActivity activity = Host.launch().get();
        Host.nav(activity, R.id.nav_remove_ads);
        // The idle second lets the purchase dialog come up before it is checked.
        Host.idle(1);
        assertPurchaseDialog(activity);
        yes();
        // The purchase fails with BILLING_UNAVAILABLE, so BillingHelper shows billing_unavailable
        // with that code as its format argument.
        assertEquals(activity.getString(R.string.billing_unavailable, BillingClient.BILLING_UNAVAILABLE), alert());
        assertFalse(activity.isAdFree());
    }

    @Test
    public void purchaseMakesTheAppAdFreeAndLasts() {
        BillingClient.sells = true;
        ActivityController<MainActivity> controller = Host.launch();
        MainActivity activity = controller.get();
        // The options menu item reaches the same dialog as the drawer.
        shadowOf(activity).clickMenuItem(R.id.action_remove_ads);
        Host.idle(1);
        assertPurchaseDialog(activity);
        yes();
        // The purchase hides the banner and unlocks row 4.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(R.drawable.media_play, drawable(icon(activity, 4)));
        Host.choose(activity, 4, 3);
        // Three requested permissions show that the contact ringtone, refused without ad-free in
        // SetAsTest, went ahead.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        // The store is gone, the activity is created again: still ad-free.
        BillingClient.sells = false;
        // With the store no longer selling, the new activity can only take its ad-free state from
        // the saved billing flags.
        controller.pause().stop().destroy();
        activity = Host.launch().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(R.drawable.media_play, drawable(icon(activity, 3)));
        assertEquals(12, activity.soundAdapter.getCount());
    }

    @Test
    public void suggestionOnceTheDaysHavePassedButNotOnTheControlLaunch() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Host.launch();
        assertNull(alert());
        long now = System.currentTimeMillis();
        // 3.5 days back (302,400,000 ms) is not enough for a suggestion.
        preferences.edit().putLong(MainActivity.firstLaunchDateKey, now - 3 * DAY - DAY / 2).commit();
        Host.launch();
        assertNull(alert());

        // Four days back with LAUNCH_NUMBER 2 brings the suggestion on this launch.
        preferences.edit().putLong(MainActivity.firstLaunchDateKey, now - 4 * DAY).putInt("LAUNCH_NUMBER", 2).commit();
        ActivityController<MainActivity> second = Host.launch();
        assertEquals(second.get().getString(R.string.remove_ads_dialog_text), alert());
        yes();
        assertPurchaseDialog(second.get());
        // Saved on exit as launch 3, the control launch, which shows no suggestion.
        second.pause().stop().destroy();
        // Removing the last-suggestion date leaves the launch number as the only thing that can
        // hold the suggestion back.
        preferences.edit().remove(MainActivity.lastSuggestionRemoveAdsDateKey).commit();
        Host.launch();
        assertNull(alert());
    }
}
