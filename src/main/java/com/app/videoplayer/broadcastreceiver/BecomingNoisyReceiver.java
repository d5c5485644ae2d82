/*
 * While registered, this receiver pauses playback through the given media controller when Android
 * broadcasts that audio is becoming noisy, such as when headphones are unplugged. Registration is
 * guarded by a flag, so repeated register calls, and unregister before register, are ignored.
 */
package com.app.videoplayer.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.v4.media.session.MediaControllerCompat;

/**
 * Handles headphones coming unplugged.
 */
public class BecomingNoisyReceiver extends BroadcastReceiver {

    public final Context context;
    public final IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    public final MediaControllerCompat mediaController;

    /**
     * Tracks registration because unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    public boolean registered = false;

    public BecomingNoisyReceiver(Context context, MediaControllerCompat mediaController) {
        this.context = context;
        this.mediaController = mediaController;
    }

    /**
     * Registers the receiver if it is not registered yet
     */
    public void register() {
        if (false == registered) {
            context.registerReceiver(this, noisyFilter);
            registered = true;
        }
    }

    /**
     * Unregisters the receiver if it is registered
     */
    public void unregister() {
        if (true == registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            mediaController.getTransportControls().pause();
        }
    }
}
