package unnamed;

import java.util.concurrent.Executor;

/**
 * Passed together with a Context to hr.c when NetworkConnectivityController is built.
 */
public interface TaskRunner {
    ms getStore();
    void execute(Runnable runnable);
    Executor getExecutor();
}
