/*
 * Bound service that plays one bundled raw sound at a time through a single MediaPlayer. Clients
 * reach the instance through LocalBinder, call playTrack with a zero-based index, and stop or
 * query playback. Each new track releases the previous player before creating the next, and stop
 * and onDestroy release it too.
 */
package com.daldeza.ringtones;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

public class SoundPlayerService extends Service {
    /**
     * Returned from onBind so clients in the same process get this service object directly.
     */
    public class LocalBinder extends Binder {
        public SoundPlayerService getService() {
            return SoundPlayerService.this;
        }
    }
    private final IBinder binder = new LocalBinder();
    private MediaPlayer mediaPlayer;
    private int soundsArrayId =0;

    /**
     * Maps the zero-based id to a raw resource named "s" plus id+1, so track 0 loads s1.
     * MediaPlayer.create returns null when the resource cannot be opened, which leaves mediaPlayer
     * null for playTrack and isPlaying to skip.
     */
    private void loadTrack(int track_id, boolean looping) {
        String trackName = "s" + (track_id + 1);

        int resourceId = getResources().getIdentifier(trackName, "raw", getPackageName());

        // Releasing first keeps at most one player alive.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = MediaPlayer.create(getApplicationContext(), resourceId);
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setLooping(looping);
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
        }
    }

    public void playTrack(int track_id, boolean looping) {
        soundsArrayId = getResources().getIdentifier("sounds_array", "array", getPackageName());
        int sounds = getResources().getStringArray(soundsArrayId).length;
        // Indices at or beyond the length of the sounds_array string array wrap to 0; with 5
        // entries, track 5 plays s1.
        if (track_id >= sounds) {
            track_id = 0;
        }

        loadTrack(track_id, looping);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public boolean isPlaying () {
        if (mediaPlayer == null) {
            return false;
        }
        return  mediaPlayer.isPlaying();
    }

    public void stop() {
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling after release makes isPlaying return false and forces the next playTrack to
            // create a fresh player.
            mediaPlayer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
