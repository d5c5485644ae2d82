/*
 * Polls the player on a main-thread handler. Each run reports the duration only when it differs
 * from the last value seen, reports the position every time, then reposts itself 200 ms later.
 * Setting the player or the listener restarts the loop; if either is null the run returns without
 * reposting, so polling stops until the next set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.app.videoplayer.ui.components.MediaSeekBar;
import com.google.android.exoplayer2.ExoPlayer;

/**
 * Reports the position and duration of the video service's player every 200 ms while it has a
 * listener.
 */
public class VideoProgressReporter {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public ExoPlayer player;
    public MediaSeekBar.MediaTimeListener progressListener;
    /**
     * No real duration equals Long.MIN_VALUE, so the first run after setPlayer always reports the
     * duration.
     */
    public long lastDuration = Long.MIN_VALUE;

    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player == null || progressListener == null) {
                return;
            }
            long duration = player.getDuration();
            if (duration != lastDuration) {
                lastDuration = duration;
                progressListener.onDurationChanged(duration);
            }
            progressListener.onPositionChanged(player.getCurrentPosition());
            handler.postDelayed(this, 200);
        }
    };

    public void setPlayer(ExoPlayer player) {
        this.player = player;
        lastDuration = Long.MIN_VALUE;
        restart();
    }

    public void setProgressListener(MediaSeekBar.MediaTimeListener progressListener) {
        this.progressListener = progressListener;
        restart();
    }

    public final void restart() {
        // Removing first keeps a single loop running; without it, each restart would add another
        // loop and reports would multiply.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }
}
