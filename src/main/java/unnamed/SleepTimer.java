package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Sleep countdown of the music and video services. It ticks once a second on the main thread,
 * can be paused and resumed, and calls onFinish once when the time is up.
 */
public class SleepTimer {
    private static final long TICK = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SleepTimerEvents.SleepTimerCallback callback;
    private long remaining;
    private long lastTick;
    private boolean running;
    private boolean paused;
    private boolean pauseWithVideo;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            remaining -= now - lastTick;
            lastTick = now;
            if (remaining <= 0) {
                running = false;
                if (callback != null) callback.onFinish();
            } else {
                if (callback != null) callback.onTick(remaining);
                handler.postDelayed(this, Math.min(TICK, remaining));
            }
        }
    };

    public void setListener(SleepTimerEvents.SleepTimerCallback callback) {
        this.callback = callback;
    }

    /** Starts or restarts the countdown with millis left. */
    public void start(long millis, boolean pauseWithVideo) {
        handler.removeCallbacks(tick);
        this.pauseWithVideo = pauseWithVideo;
        remaining = millis;
        running = true;
        paused = false;
        lastTick = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, Math.min(TICK, millis));
    }

    public boolean isRunning() {
        return running;
    }

    /** Whether the countdown follows the playback's pause and play. */
    public boolean isPauseWithVideo() {
        return pauseWithVideo;
    }

    /** Milliseconds left, as of now. */
    public long getRemainingTime() {
        return running && !paused ? remaining - (SystemClock.elapsedRealtime() - lastTick) : remaining;
    }

    public void pause() {
        if (running && !paused) {
            handler.removeCallbacks(tick);
            remaining -= SystemClock.elapsedRealtime() - lastTick;
            paused = true;
        }
    }

    public void resume() {
        if (running && paused) {
            paused = false;
            lastTick = SystemClock.elapsedRealtime();
            handler.postDelayed(tick, Math.min(TICK, Math.max(remaining, 0)));
        }
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
    }

    /** Stops the countdown and drops the callback. */
    public void release() {
        cancel();
        callback = null;
    }
}
