package unnamed;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

/**
 * Passed together with a Context to WorkManager's Trackers.getInstance when NetworkConnectivityController
 * is built.
 */
public interface TaskRunner {
    SerialExecutor getStore();
    void execute(Runnable runnable);
    Executor getExecutor();
}
