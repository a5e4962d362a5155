/*
 * Holds the test support shared by the Robolectric suites. launch builds a real SoundPlayerService
 * and registers its binder so that the activity's bindService reaches it. It then gives every
 * media source a fixed length, drives MainActivity through create, start, resume and visible, and
 * idles two seconds. The static service field always holds the service from the latest launch, and
 * tests query it for playback state. The other helpers find rows, icons, dialogs and views, run
 * drawer items and advance the clock.
 */
package com.daldeza.ringtones;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Gives Robolectric what a device would (the bound SoundPlayerService, media that plays) and
 * launches MainActivity as the launcher does; and the few steps that the tests share.
 */
class Host {
    static SoundPlayerService service;

    /**
     * Each call builds a new service and a new activity and leaves earlier activities as they
     * were, so a test can launch several times.
     */
    static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SoundPlayerService.class);
        service = Robolectric.buildService(SoundPlayerService.class, intent).create().get();
        // Binding to this component hands over this service's binder, so the activity and the test
        // share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SoundPlayerService.class), service.onBind(intent));
        // MediaInfo(3000, 0): every source lasts 3000 ms and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
                .create().start().resume().visible();
        // Past the 1 s ad setup and the ads' own answers.
        idle(2);
        return controller;
    }

    static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds and runs every task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Puts the stand-ins' switches, which outlive a test, back to their defaults. */
    static void reset() {
        MobileAds.noFill = false;
        AppLovinSdk.noFill = false;
        com.appbrain.InterstitialBuilder.noFill = false;
        BillingClient.sells = false;
        BillingClient.owned.clear();
    }

    static View row(MainActivity activity, int position) {
        // getChildAt counts attached child views, so position is a screen slot; it matches the
        // adapter position only while the list is scrolled to the top.
        return ((ListView) activity.findViewById(R.id.myList)).getChildAt(position);
    }

    static ImageView icon(MainActivity activity, int position) {
        return row(activity, position).findViewById(R.id.icon_image);
    }

    static int drawable(ImageView image) {
        // Gives the resource id the drawable was created from, so tests compare it with R.drawable
        // ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Taps the row, then picks from its context menu: 0 ringtone, 1 alarm, 2 notification, 3 contact. */
    static void choose(MainActivity activity, int position, int item) {
        // The item click opens the context menu dialog, which is read right after.
        shadowOf((ListView) activity.findViewById(R.id.myList)).performItemClick(position);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Runs the drawer menu item's action directly with flags 0, without opening the drawer.
     */
    static void nav(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** The message of the alert dialog that is showing, or null. */
    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    /**
     * Searches depth-first, root before children and children in order; isInstance lets subclasses
     * match too.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // For a root that is not a group, the instanceof test ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
