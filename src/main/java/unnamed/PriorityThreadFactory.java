/*
 * Creates threads that set their own Android thread priority before running the given task.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    public final int priority;

    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs inside the new thread because this setThreadPriority overload
                    // changes the calling thread. Any failure is ignored and the task still runs.
                    android.os.Process.setThreadPriority(priority);
                } catch (Throwable throwable) {
                    // ignore
                }

                runnable.run();
            }
        };
        return new Thread(wrapperRunnable);
    }
}
