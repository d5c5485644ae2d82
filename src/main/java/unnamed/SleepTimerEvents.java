package unnamed;

/**
 * Callbacks of the sleep countdowns.
 */
public final class SleepTimerEvents {

    public interface SleepTimerCallback {
        /** Called about once a second with the milliseconds left. */
        void onTick(long timeRemained);

        /** Called once when the countdown reaches zero. */
        void onFinish();
    }
}
