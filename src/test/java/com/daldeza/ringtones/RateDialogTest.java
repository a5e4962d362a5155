/*
 * These tests drive the rating dialog through its views: a RatingBar, buttons found by their text
 * and the feedback EditText, all located by searching the dialog's view tree. A high rating opens
 * the store page, and a low one asks for text that goes out as an email. At start the dialog
 * appears only after days counted from a stored date, and Later and Never change that, while the
 * drawer item always shows it. Time passes by rewriting that stored date, not the clock.
 */
package com.daldeza.ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void rate(float rating) {
        // Sets the first RatingBar in the shown dialog; setRating notifies the bar's change
        // listener, which the dialog acts on.
        Host.views(shown().getWindow().getDecorView(), RatingBar.class).get(0).setRating(rating);
    }

    private static void press(Dialog dialog, String text) {
        // Clicks every button whose text matches, not just the first.
        for (Button button : Host.views(dialog.getWindow().getDecorView(), Button.class)) {
            if (button.getText().toString().equals(text)) {
                button.performClick();
            }
        }
    }

    /** Moves the date from which the start dialog counts its days 4 days back. */
    private static void fourDaysPass() {
        // Writes 345,600,000 ms before now; commit is synchronous, so the next launch reads the
        // new date.
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_dialog", Context.MODE_PRIVATE).edit()
                .putLong("first_asked", System.currentTimeMillis() - 4 * 24 * 60 * 60 * 1000L).commit();
    }

    @Test
    public void highRatingOpensTheStoreLowRatingSendsFeedback() {
        MainActivity activity = Host.launch().get();
        Host.nav(activity, R.id.nav_rate);
        Dialog dialog = shown();
        rate(5);
        // Rating 5 acts at once, with no button press, and closes the dialog.
        assertEquals("market://details?id=com.daldeza.ringtones", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        Host.nav(activity, R.id.nav_rate);
        dialog = shown();
        rate(2);
        press(dialog, activity.getString(android.R.string.ok));
        // OK with empty feedback starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Host.views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText("too quiet");
        press(dialog, activity.getString(android.R.string.ok));
        // The email goes through a chooser that wraps the SENDTO intent.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + activity.getString(R.string.new_rate_email_address), email.getDataString());
        assertEquals("too quiet", email.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void atStartOnceItsDaysHavePassedLaterWaitsAgainNeverStops() {
        Host.launch();
        // No days have passed yet, so no dialog.
        assertNull(shown());
        fourDaysPass();
        MainActivity activity = Host.launch().get();
        // After four days the dialog is up at start, and Later dismisses it.
        press(shown(), activity.getString(R.string.new_rate_button_later));
        Host.launch();
        // Later restarts the wait, so an immediate relaunch shows nothing.
        assertNull(shown());
        fourDaysPass();
        activity = Host.launch().get();
        press(shown(), activity.getString(R.string.new_rate_button_never));
        fourDaysPass();
        activity = Host.launch().get();
        // Never holds even after another four days.
        assertNull(shown());
        // The drawer's Rate shows it whatever the count.
        Host.nav(activity, R.id.nav_rate);
        assertNotNull(shown());
    }
}
