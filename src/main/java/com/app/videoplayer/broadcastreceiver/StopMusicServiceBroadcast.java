/*
 * Lets a broadcast stop the music service's playback. The service builds this receiver with itself
 * and registers or unregisters it through register and unregister. onReceive passes the stop-music
 * action on to the service's onRequestStopMusic.
 */
package com.app.videoplayer.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.app.videoplayer.service.media.MediaPlaybackService;

/**
 * Stops the music service's playback on the stop-music-service broadcast.
 */
public class StopMusicServiceBroadcast extends BroadcastReceiver {
    public static final String ACTION_STOP_MUSIC_SERVICE =
            "mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.stop_music_service";

    public final MediaPlaybackService service;
    /**
     * Stops double registration and unregistering a receiver that is not registered.
     */
    public boolean registered = false;

    public StopMusicServiceBroadcast(MediaPlaybackService service) {
        this.service = service;
    }

    public void register() {
        if (!registered) {
            // From Android 13 the receiver is registered as not exported, so only this app's
            // broadcasts reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                service.registerReceiver(this, new IntentFilter(ACTION_STOP_MUSIC_SERVICE), Context.RECEIVER_NOT_EXPORTED);
            } else {
                service.registerReceiver(this, new IntentFilter(ACTION_STOP_MUSIC_SERVICE));
            }
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            service.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, though the filter only lets this one through.
        if (ACTION_STOP_MUSIC_SERVICE.equals(intent.getAction())) {
            service.onRequestStopMusic();
        }
    }
}
