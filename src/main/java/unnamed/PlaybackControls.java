/*
 * Polls the attached player on the main thread every 500 ms. On each tick it pushes duration,
 * position and buffered position to a DefaultTimeBar and the position to a listener. attach starts
 * or restarts the loop and release stops it. The tick reschedules itself, so it keeps running
 * until release or until the player field is null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

/**
 * Shows the player's position on a time bar and reports it to a listener twice a second.
 */
public class PlaybackControls {

    public interface Listener {
        void showPosition(long position);
    }

    private static final long UPDATE_INTERVAL = 500L;

    /**
     * The main-looper handler makes every tick, and so every time bar and listener update, run on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private ExoPlayer player;
    private DefaultTimeBar timeBar;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting is what ends the loop once release has cleared the
            // player.
            if (player == null) {
                return;
            }
            long position = player.getCurrentPosition();
            if (timeBar != null) {
                // An unknown duration comes back from ExoPlayer as a negative value; clamping it
                // shows 0 instead.
                timeBar.setDuration(Math.max(0, player.getDuration()));
                timeBar.setPosition(position);
                timeBar.setBufferedPosition(player.getBufferedPosition());
            }
            if (listener != null) {
                listener.showPosition(position);
            }
            // Rescheduling last means a listener exception stops the loop, and ticks are 500 ms
            // after the previous one finished, not at fixed instants.
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Removing pending ticks before posting keeps a repeated attach from running two loops at
     * once; the first tick runs as soon as the main thread is free.
     */
    public void attach(ExoPlayer player, DefaultTimeBar timeBar) {
        this.player = player;
        this.timeBar = timeBar;
        handler.removeCallbacks(update);
        handler.post(update);
    }

    /**
     * Either field may be null afterwards; a tick already running finishes, but none is queued.
     */
    public void release() {
        handler.removeCallbacks(update);
        player = null;
        timeBar = null;
    }
}
