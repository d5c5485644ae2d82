/*
 * Registers a controller callback on a main-thread handler: metadata changes report the duration,
 * and playback changes report a position and start or stop a polling loop. While the music plays,
 * positionUpdater sends a custom command and, when the reply arrives, reports the position and
 * schedules itself 200 ms later, so each poll waits for the previous reply. A playback change or
 * clearing the listener removes the queued poll.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.app.videoplayer.ui.components.MediaSeekBar;

/**
 * MediaSeekBar's time reporting without the bar: the duration from the metadata, and while the
 * music plays the position asked from the service every 200 ms.
 */
public class MusicProgressTracker {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaControllerCompat mediaController;
    public MediaSeekBar.MediaTimeListener timeListener;

    public final MediaControllerCompat.Callback callback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (timeListener != null) {
                // Missing metadata reports a duration of 0.
                timeListener.onDurationChanged(metadata != null ? metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) : 0);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // Drops any queued poll before deciding whether to start polling again.
            handler.removeCallbacks(positionUpdater);
            if (timeListener != null) {
                timeListener.onPositionChanged(state != null ? state.getPosition() : 0);
            }
            if (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                // Only the playing state starts polling; any other state leaves the reported
                // position fixed.
                handler.post(positionUpdater);
            }
        }
    };

    public final Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaController == null || timeListener == null) {
                return;
            }
            mediaController.sendCommand("mediaplayer.musicplayer.videoplayer.allformat.command.get_current_music_position_playing", null, new ResultReceiver(handler) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    if (timeListener != null && resultData != null) {
                        timeListener.onPositionChanged(resultData.getLong("extra_current_position_music_playing"));
                        // Rescheduled only after a reply that carries data, so a command that gets
                        // no such answer ends the loop until the next playback change.
                        handler.postDelayed(positionUpdater, 200);
                    }
                }
            });
        }
    };

    public void setTimeListener(MediaSeekBar.MediaTimeListener timeListener) {
        this.timeListener = timeListener;
        if (timeListener == null) {
            handler.removeCallbacks(positionUpdater);
        }
    }

    /** Follows this controller from now on, reporting its current state at once. */
    public void setMediaController(MediaControllerCompat controller) {
        if (mediaController != null) {
            mediaController.unregisterCallback(callback);
        }
        mediaController = controller;
        if (controller != null) {
            // Callbacks arrive on the same main-thread handler that runs the polls.
            controller.registerCallback(callback, handler);
            // Replays the controller's current state so the listener is filled without waiting for
            // a change.
            callback.onMetadataChanged(controller.getMetadata());
            callback.onPlaybackStateChanged(controller.getPlaybackState());
        }
    }
}
