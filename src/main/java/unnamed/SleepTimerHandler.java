package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the music sleep timer's messages from the service: the time left (0 or more), -1 when
 * it has run out, -2 when it was cancelled.
 */
public class SleepTimerHandler extends Handler {

    public interface SleepTimerCallback {
        void onSleepCountdown(long remaining);

        void onSleepTimerFinished();
    }

    public SleepTimerCallback listener;

    public SleepTimerHandler() {
        super(Looper.getMainLooper());
    }

    public void setListener(SleepTimerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        long remaining = msg.getData().getLong("extra_music_sleep_time_remain", -2);
        if (listener == null) {
            return;
        }
        if (remaining == -1) {
            listener.onSleepTimerFinished();
        } else {
            listener.onSleepCountdown(remaining);
        }
    }
}
