/*
 * Holds the settings for background work: executors, worker and input-merger factories, a runnable
 * scheduler, a logging level, a job-scheduler id range and a scheduler limit. A Builder collects
 * the values in public fields, and build passes the builder to the constructor. The constructor
 * copies them into final fields and fills defaults for a null executor, factory or scheduler.
 * Afterwards the object is only read through getters, and getMaxSchedulerLimit is the one getter
 * that adjusts its stored value. Provider lets a component hand out a Configuration instance.
 */
package unnamed;

import android.os.Build;

import androidx.work.InitializationExceptionHandler;
import androidx.work.InputMergerFactory;
import androidx.work.RunnableScheduler;
import androidx.work.WorkerFactory;
import androidx.work.impl.DefaultRunnableScheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Configuration {

    public final Executor executor;
    public final Executor taskExecutor;
    public final WorkerFactory workerFactory;
    public final InitializationExceptionHandler initializer;
    public final InputMergerFactory inputMergerFactory;
    public final int loggingLevel;
    public final int minJobSchedulerId;
    public final int maxJobSchedulerId;
    /**
     * The field holds the builder's value as set; the API 23 halving happens only in
     * getMaxSchedulerLimit, so on that release the field and the getter differ.
     */
    public final int maxSchedulerLimit;
    public final RunnableScheduler runnableScheduler;
    public final String processName;

    /**
     * Null builder fields get defaults, and executor and taskExecutor each get their own new pool.
     * initializer and processName stay null when unset.
     */
    public Configuration(Builder builder) {
        if (builder.executor == null) {
            executor = createDefaultExecutor();
        } else {
            executor = builder.executor;

        }
        if (builder.taskExecutor == null) {
            taskExecutor = createDefaultExecutor();
        } else {
            taskExecutor = builder.taskExecutor;

        }
        if (builder.workerFactory == null) {
            workerFactory = WorkerFactory.getDefaultWorkerFactory();
        } else {
            workerFactory = builder.workerFactory;
        }
        if (builder.inputMergerFactory == null) {
            inputMergerFactory = InputMergerFactory.getDefaultInputMergerFactory();
        } else {
            inputMergerFactory = builder.inputMergerFactory;
        }
        if (builder.runnableScheduler == null) {
            runnableScheduler = new DefaultRunnableScheduler();
        } else {
            runnableScheduler = builder.runnableScheduler;
        }
        // Primitive settings are copied as they stand, so the builder's own defaults (4, 0,
        // Integer.MAX_VALUE, 20) apply to any that were not changed.
        loggingLevel = builder.loggingLevel;
        minJobSchedulerId = builder.minJobSchedulerId;
        maxJobSchedulerId = builder.maxJobSchedulerId;
        maxSchedulerLimit = builder.maxSchedulerLimit;
        initializer = builder.initializer;
        processName = builder.processName;
    }


    /**
     * Each call makes a new pool; Executors.newFixedThreadPool keeps exactly that many threads and
     * queues further tasks without a bound.
     */
    public final Executor createDefaultExecutor() {
        // Processor count minus one, clamped to 2..4: 1 core gives 2, 4 cores give 3, 8 cores give
        // 4.
        int threadCount = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
        return Executors.newFixedThreadPool(threadCount);
    }

    public String getProcessName() {
        return processName;
    }


    public InitializationExceptionHandler getInitializer() {
        return initializer;
    }


    public Executor getExecutor() {
        return executor;
    }


    public InputMergerFactory getInputMergerFactory() {
        return inputMergerFactory;
    }


    public int getMaxJobSchedulerId() {
        return maxJobSchedulerId;
    }


    public int getMaxSchedulerLimit() {
        // On API 23 the limit is halved with integer division: the default 20 gives 10, and 21
        // also gives 10.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.M ? maxSchedulerLimit / 2 :
                maxSchedulerLimit;
    }


    public int getMinJobSchedulerId() {
        return minJobSchedulerId;
    }


    public int getLoggingLevel() {
        return loggingLevel;
    }


    public RunnableScheduler getRunnableScheduler() {
        return runnableScheduler;
    }


    public Executor getTaskExecutor() {
        return taskExecutor;
    }
    

    public WorkerFactory getWorkerFactory() {
        return workerFactory;
    }


    /**
     * A single-method source of a Configuration.
     */
    public interface Provider {
        Configuration getConfiguration();
    }


    /**
     * A mutable holder for the settings: every field is public and can be assigned directly, and
     * setLoggingLevel is the only chaining setter.
     */
    public static final class Builder {

        /**
         * Left null, these become defaults in the Configuration constructor: a new pool for each
         * executor and the default worker factory.
         */
        public Executor executor;
        public Executor taskExecutor;
        public WorkerFactory workerFactory;
        public String processName;
        public InitializationExceptionHandler initializer;
        /**
         * These defaults allow every ID from 0 up to Integer.MAX_VALUE.
         */
        public int minJobSchedulerId = 0;
        public int maxJobSchedulerId = Integer.MAX_VALUE;
        public InputMergerFactory inputMergerFactory;
        public RunnableScheduler runnableScheduler;
        public int loggingLevel = 4;
        /**
         * Read back through getMaxSchedulerLimit, which turns this default into 10 on API 23.
         */
        public int maxSchedulerLimit = 20;

        /**
         * Each build call creates fresh default pools for any executor left null.
         */
        public Configuration build() {
            return new Configuration(this);
        }

        /**
         * Returns this so setters can chain before build.
         */
        public Builder setLoggingLevel(int loggingLevel) {
            this.loggingLevel = loggingLevel;
            return this;
        }
    }
}
