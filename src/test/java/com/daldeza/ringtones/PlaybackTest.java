/*
 * These tests follow playback through three things: the service's isPlaying, the MediaPlayer the
 * activity creates (caught by a create listener), and each row's play or pause icon. Tapping a
 * row's icon starts a looping sound, tapping it again stops it, and tapping another row switches
 * sounds. Losing audio focus stops the sound. Of twenty alternating taps, only the tenth and
 * twentieth leave nothing playing.
 */
package com.daldeza.ringtones;

import static com.daldeza.ringtones.Host.drawable;
import static com.daldeza.ringtones.Host.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * These hold the latest MediaPlayer created after launch and the raw resource that the latest
     * tap handed it.
     */
    private MediaPlayer player;
    private int playerSound;

    @After
    public void reset() {
        Host.reset();
    }

    private MainActivity launch() {
        MainActivity activity = Host.launch().get();
        // The listener is set after launch, so only players created by later taps are caught, each
        // replacing the last.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
        return activity;
    }

    private void tap(MainActivity activity, int row) {
        icon(activity, row).performClick();
        // player stays null until a tap has created one.
        if (player != null) {
            playerSound = shadowOf(player).getSourceResId();
        }
    }

    @Test
    public void tapPlaysInALoopTapAgainStopsAnotherSwitches() {
        MainActivity activity = launch();
        tap(activity, 0);
        assertTrue(Host.service.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(R.raw.s1, playerSound);
        assertEquals(R.drawable.media_pause, drawable(icon(activity, 0)));

        tap(activity, 1);
        assertTrue(Host.service.isPlaying());
        assertEquals(R.raw.s2, playerSound);
        assertEquals(R.drawable.media_play, drawable(icon(activity, 0)));
        assertEquals(R.drawable.media_pause, drawable(icon(activity, 1)));

        tap(activity, 1);
        assertFalse(Host.service.isPlaying());
        assertEquals(R.drawable.media_play, drawable(icon(activity, 1)));
    }

    @Test
    public void losingAudioFocusStops() {
        MainActivity activity = launch();
        tap(activity, 2);
        AudioManager audioManager = activity.getSystemService(AudioManager.class);
        // Calls the latest focus request's listener directly with a permanent loss.
        shadowOf(audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(Host.service.isPlaying());
        // The service stops at once, but the row icon returns to play only after a second of idle.
        Host.idle(1);
        assertEquals(R.drawable.media_play, drawable(icon(activity, 2)));
    }

    @Test
    public void interstitialOnTheTenthAndTwentiethTapStopsTheSound() {
        MainActivity activity = launch();
        for (int count = 1; count <= 20; count++) {
            // Alternate rows, so that a tap without an interstitial always leaves a sound playing.
            tap(activity, count % 2);
            // Every tap is expected to leave a sound playing except taps 10 and 20; the message
            // names the tap that failed.
            assertEquals("tap " + count, count != 10 && count != 20, Host.service.isPlaying());
            Host.idle(1);
        }
    }
}
