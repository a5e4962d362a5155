/*
 * These Robolectric tests cover the navigation drawer and the ads around the sound list. Each
 * drawer link must start a view intent with the expected address, share must go through a chooser,
 * and Back must first close an open drawer. The ad tests set static switches on the ad and billing
 * libraries before launching through Host. They judge interstitials by whether a sound still plays
 * after ten taps. reset runs after every test because those switches are static and would
 * otherwise carry into the next test.
 */
package com.daldeza.ringtones;

import static com.daldeza.ringtones.Host.drawable;
import static com.daldeza.ringtones.Host.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingClient;
import com.daldeza.ringtones.billing.BillingHelper;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndAdsTest {
    @After
    public void reset() {
        Host.reset();
    }

    /** Taps play ten times on alternating rows and answers whether a sound still plays. */
    private static boolean playingAfterTenTaps(MainActivity activity) {
        // count % 2 gives rows 1, 0, 1, … 0, so each tap starts the other row's sound rather than
        // stopping the current one, and the tenth tap lands on row 0. The one-second idle lets
        // posted work run between taps.
        for (int count = 1; count <= 10; count++) {
            icon(activity, count % 2).performClick();
            Host.idle(1);
        }
        // False means the sound had stopped after the tenth tap, as PlaybackTest expects on tap
        // 10.
        return Host.service.isPlaying();
    }

    @Test
    public void drawerLinksShareAndBack() {
        MainActivity activity = Host.launch().get();
        int[] items = {R.id.nav_app1, R.id.nav_app2, R.id.nav_app3, R.id.nav_app4, R.id.nav_app5, R.id.nav_all_apps, R.id.nav_privacy};
        String[] links = {"naturesounds", "funnyringtones", "alarmsounds", "animalsounds", "relaxingmusic"};
        // The first five items map to store pages built from links[i]; index 5 is the publisher
        // search and index 6 the privacy page.
        for (int i = 0; i < items.length; i++) {
            Host.nav(activity, items[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(i < 5 ? "market://details?id=com.daldeza." + links[i] + "&referrer=utm_source%3Dringtones"
                    : i == 5 ? "market://search?q=pub:Daldeza" : "https://www.daldeza.com/privacy", intent.getDataString());
        }
        Host.nav(activity, R.id.nav_share);
        // The share item starts a chooser, and the text lies in the intent wrapped in its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Listen to Ringtones: https://play.google.com/store/apps/details?id=com.daldeza.ringtones",
                share.getStringExtra(Intent.EXTRA_TEXT));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer fully open at once, so Back has an open
        // drawer to close.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // The drawer slides shut as it is drawn, frame by frame.
        for (int frame = 0; frame < 2; frame++) {
            Host.idle(1);
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back closed the drawer instead of finishing the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void adMobAdsAndAppBrainOnBack() {
        MainActivity activity = Host.launch().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.applovin_container).getVisibility());
        ListView list = activity.findViewById(R.id.myList);
        // Adapter position 7 yields an ad row, so ad rows are mixed in with the sounds; getView
        // with no convert view inflates a fresh row.
        TextView headline = list.getAdapter().getView(7, null, list).findViewById(R.id.ad_headline);
        assertEquals("Ad 2", headline.getText().toString());
        activity.onBackPressed();
        // Back does not finish at once; the activity is finishing only after one second of idle.
        assertFalse(activity.isFinishing());
        Host.idle(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAdMobTheAppLovinBannerAndInterstitial() {
        // With AdMob answering no fill, the AppLovin container must show, and the tenth tap must
        // still stop the sound.
        MobileAds.noFill = true;
        MainActivity activity = Host.launch().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.applovin_container).getVisibility());
        assertEquals(12, activity.soundAdapter.getCount());
        assertFalse(playingAfterTenTaps(activity));
    }

    @Test
    public void adFreeHasNoAdsLocksOrInterstitials() {
        // The owned list holds the product, so the billing setup at launch marks it owned without
        // any purchase flow.
        BillingClient.sells = true;
        BillingClient.owned.add(BillingHelper.REMOVE_ADS);
        MainActivity activity = Host.launch().get();
        // When ad-free, the banner is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(12, activity.soundAdapter.getCount());
        // Row 3 shows a plain play icon.
        assertEquals(R.drawable.media_play, drawable(icon(activity, 3)));
        // No tap stops the sound here: it is still playing after ten taps.
        assertTrue(playingAfterTenTaps(activity));
        activity.onBackPressed();
        // Back finishes at once, with no idle needed.
        assertTrue(activity.isFinishing());
    }
}
